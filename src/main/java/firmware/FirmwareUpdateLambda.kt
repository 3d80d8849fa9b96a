package firmware

import com.meizu.earphone.network.biz.ota.model.FirmwareBaseResponse
import com.meizu.earphone.network.biz.ota.model.FirmwareCheckResponse
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import ota.viewmodel.OtaViewModel
import upgrade.RequestUpgradeEnd
import upgrade.UpgradeResponse

/**
 * Takes the firmware server's answer on the main thread: keeps the offered update in the
 * ViewModel and reports RequestUpgradeEnd (true when a newer firmware exists).
 */
class FirmwareUpdateLambda(
    private val response: FirmwareBaseResponse<*>?,
    private val viewModel: OtaViewModel,
    private val version: String?,
    continuation: Continuation<*>?,
    private val kind: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val data = response?.data as FirmwareCheckResponse?
        if (response == null || !response.isSuccess() || data == null) {
            viewModel.events.tryEmit(RequestUpgradeEnd(false, version.orEmpty(), null))
            return
        }
        val updater = UpgradeResponse(data.existsUpdate, data.latestVersion, data.releaseNote, data.packLink)
        viewModel.updater = updater
        viewModel.events.tryEmit(RequestUpgradeEnd(data.existsUpdate, version.orEmpty(), updater))
    }
}
