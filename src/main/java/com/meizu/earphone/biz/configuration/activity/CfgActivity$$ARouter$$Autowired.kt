/*
 * Copies launch-intent extras into a CfgActivity. inject casts the target, then reads
 * deviceAddress, showBackButton and fromSystem, and keeps each field's current value when its
 * extra is absent.
 */
package com.meizu.earphone.biz.configuration.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `CfgActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as CfgActivity

        // If the intent has no extras bundle at all, the elvis operator keeps the existing
        // deviceAddress.
        substitute.deviceAddress = substitute.intent.extras?.getString("deviceAddress", substitute.deviceAddress)
            ?: substitute.deviceAddress
        substitute.showBackButton = substitute.intent.getBooleanExtra("showBackButton", substitute.showBackButton)
        substitute.fromSystem = substitute.intent.getBooleanExtra("fromSystem", substitute.fromSystem)
    }
}
