package apiclient

import com.meizu.earphone.network.biz.find.FindIotApi
import com.meizu.earphone.network.biz.ota.FirmwareApi
import java.time.Duration
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The firmware and find servers' clients. The base URL is the setting "earphone.server.url"
 * (a system property), which points at this machine.
 */
object ApiProvider {
    @JvmStatic
    val baseUrl: String
        get() = System.getProperty("earphone.server.url", "http://localhost:8089/")

    private val retrofit: Retrofit
        get() = Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(
                OkHttpClient.Builder()
                    .connectTimeout(Duration.ofSeconds(10))
                    .readTimeout(Duration.ofSeconds(10))
                    .build()
            )
            .addConverterFactory(GsonConverterFactory.create())
            .build()

    val firmwareApi: FirmwareApi
        get() = retrofit.create(FirmwareApi::class.java)

    val findIotApi: FindIotApi
        get() = retrofit.create(FindIotApi::class.java)
}
