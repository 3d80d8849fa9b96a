/*
 * Copies the "deviceId" and "deviceName" string extras from a BaseActivity's launch intent into
 * its fields; ARouter runs this when BaseActivity.onCreate calls inject(this).
 */
package com.meizu.earphone

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `BaseActivity$$ARouter$$Autowired` : ISyringe {

    private var serializationService: SerializationService? = null

    override fun inject(`object`: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // Any BaseActivity subclass passes this cast; any other object throws ClassCastException.
        val target = `object` as BaseActivity
        val extras = target.intent.extras
        if (extras != null) {
            // 没有携带对应参数时保留原值
            extras.getString("deviceId")?.let { target.deviceId = it }
            extras.getString("deviceName")?.let { target.deviceName = it }
        }
    }
}
