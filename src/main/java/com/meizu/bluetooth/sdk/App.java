/*
 * Keeps the Application instance in a static field set in onCreate. getInstance throws
 * RuntimeException if called before then.
 */
package com.meizu.bluetooth.sdk;

import android.app.Application;

public class App extends Application {

  private static App sInstance; // 上下文单例

  public static App getInstance() {
    if (sInstance != null) {
      return sInstance;
    } else {
      throw new RuntimeException("Application 中取到的 context 为 null !!!");
    }
  }

  @Override
  public void onCreate() {
    super.onCreate();
    sInstance = this;
  }
}
