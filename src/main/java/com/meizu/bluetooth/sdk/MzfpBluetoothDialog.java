/*
 * Shows a device popup whose layout changes in stages as callers report connection progress.
 * Callers pass a stage code to updateDialogView, which posts only the connected and config-success
 * codes to mHandler. handleMessage then swaps the found-device controls for the network-config
 * block, or stops the spinner and reports success. The view fields are shared by handleMessage,
 * rotationImageView and the static getters, which hand them to code outside the dialog.
 */
package com.meizu.bluetooth.sdk;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public class MzfpBluetoothDialog extends AlertDialog {

  /**
   * Stage codes run 1 to 5 in declaration order: FOUND 1, CONNECTING 2, CONNECTED 3, DISCONECTED
   * 4, CONFIG_SUCCESS 5. handleMessage switches on the same numbers as message what values.
   */
  public static final int DEVICE_STATE_FOUND = 1;
  public static final int DEVICE_STATE_CONNECTING = DEVICE_STATE_FOUND + 1;
  public static final int DEVICE_STATE_CONNECTED = DEVICE_STATE_CONNECTING + 1;
  public static final int DEVICE_STATE_DISCONECTED = DEVICE_STATE_CONNECTED + 1;
  public static final int DEVICE_STATE_CONFIG_SUCCESS = DEVICE_STATE_DISCONECTED + 1;

  private static final String TAG = "MzBluetoothDialog";

  private Context mContext;
  private String mDeviceId;
  private View.OnClickListener mConnectListener;
  private MzfpModelInfoBean mMzModelInfoBean = null;
  private com.meizu.bluetooth.sdk.MzfpModelInfoBean.ModelData mModelData = null;

  private TextView tieleTextView;
  private ImageView gifImageView;
  private TextView nameTextView;
  private Button canceltButton;
  private Button connectButton;
  private ConstraintLayout foundBottomView;

  private Button closeButton;
  private ConstraintLayout configBottomView;
  private EditText ssidEditText;
  private EditText passwordEditText;
  private Button configNetButton;
  private ConstraintLayout configStateView;
  private ImageView configRunningImageView;
  private TextView configStateTextView;
  private ImageView configSuccessImageView;
  private Button startUseButton;
  private RotateAnimation rotateAnimation;
  private InputMethodManager inputMethodManager;
  private Button passwordVisibleButton;
  private boolean showPassword = false;

  // handler ui update message
  private Handler mHandler = new Handler(){
    @Override
    public void handleMessage(Message msg) {
      // The no-argument Handler binds to the looper of the thread that constructs the dialog, so
      // these view changes run on that thread whichever thread calls updateDialogView. Any what
      // value other than CONNECTED and CONFIG_SUCCESS changes nothing.
      switch (msg.what){
        case DEVICE_STATE_CONNECTED:
          foundBottomView.setVisibility(View.GONE);
          nameTextView.setVisibility(View.GONE);
          configBottomView.setVisibility(View.VISIBLE);
          break;
        case DEVICE_STATE_CONFIG_SUCCESS:
          // rotateAnimation is assigned only by rotationImageView, so it stays null if that method
          // has not run before CONFIG_SUCCESS arrives.
          if (rotateAnimation != null) {
            rotateAnimation.cancel();
          }
          configRunningImageView.setVisibility(View.GONE);
          configStateTextView.setText("设备已经连接上网，配网成功");
          configSuccessImageView.setVisibility(View.VISIBLE);
          startUseButton.setTextColor(Color.parseColor("#1F7FFB"));
          startUseButton.setEnabled(true);
          break;
        default:
          break;
      }
    }
  };


  // view getters
  public static ConstraintLayout getFoundBottomView(MzfpBluetoothDialog target){
    return target.foundBottomView;
  }
  public static ConstraintLayout getConfigBottomView(MzfpBluetoothDialog target){
    return target.configBottomView;
  }
  public static ImageView getConfigRunningImageView(MzfpBluetoothDialog target){
    return target.configRunningImageView;
  }
  public static ImageView getConfigSuccessImageView(MzfpBluetoothDialog target){
    return target.configSuccessImageView;
  }
  public static TextView getConfigStateTextView(MzfpBluetoothDialog target){
    return target.configStateTextView;
  }
  public static RotateAnimation getRotateAnimation(MzfpBluetoothDialog target){
    return target.rotateAnimation;
  }
  public static Button getStartUseButton(MzfpBluetoothDialog target){
    return target.startUseButton;
  }

  public static TextView getNameTextView(MzfpBluetoothDialog target){
    return target.nameTextView;
  }

  public MzfpBluetoothDialog(Context context, String deviceId, View.OnClickListener onClickListener, MzfpModelInfoBean mzModelInfoBean) {
    super(context);
    mContext = context;
    mDeviceId = deviceId;
    mConnectListener = onClickListener;
    mMzModelInfoBean = mzModelInfoBean;
    // A null bean is accepted, and mModelData then stays null, so anything reading it must handle
    // null.
    if(mzModelInfoBean != null){
      mModelData = mzModelInfoBean.getData();
    }
  }

  public   View.OnClickListener onClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View view) {
      // Only logs entry and exit. The listener passed to the constructor is kept separately in
      // mConnectListener.
      Log.e(TAG, "onClick: in");
      Log.e(TAG, "onClick: out" );
    }
  };

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  public static int dp2px(Context context, float dipValue) {
    float scale = context.getResources().getDisplayMetrics().density;
    // Adding 0.5 before the cast rounds to the nearest pixel: at density 2.75, 10 dp gives 27.5 +
    // 0.5 = 28.0, so 28 px.
    return (int)(dipValue * scale + 0.5F);
  }

  private void rotationImageView(){
    // Spins configRunningImageView about its own centre, 0 to 360 degrees in 1500 ms per turn. A
    // repeat count of 1000 means 1001 turns, about 1501.5 seconds in all, unless CONFIG_SUCCESS
    // cancels it first.
    rotateAnimation = new RotateAnimation(0F, 360F, Animation.RELATIVE_TO_SELF,
        0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
    rotateAnimation.setDuration(1500);
    rotateAnimation.setRepeatCount(1000);

    configRunningImageView.startAnimation(rotateAnimation);
  }

  public void updateDialogView(int state){
    Message msg = null;
    // FOUND, CONNECTING, DISCONECTED and unknown codes post nothing. Posting rather than touching
    // views here moves the change onto the handler's thread, queued behind earlier messages.
    switch (state){
      case DEVICE_STATE_FOUND:
        break;
      case DEVICE_STATE_CONNECTING:
        break;
      case DEVICE_STATE_CONNECTED:
         msg = mHandler.obtainMessage(DEVICE_STATE_CONNECTED);
         mHandler.sendMessage(msg);
         break;
      case DEVICE_STATE_CONFIG_SUCCESS:
        msg = mHandler.obtainMessage(DEVICE_STATE_CONFIG_SUCCESS);
        mHandler.sendMessage(msg);
        break;
      default:
        break;
    }
  }

}
