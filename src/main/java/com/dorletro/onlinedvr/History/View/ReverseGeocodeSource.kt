/*
 * Wraps a blocking reverse-geocoding request for one waypoint as an RxJava source, so the caller
 * chooses the thread through subscribeOn. The request runs on each subscribe and ends with either
 * one address string or an error.
 */
package com.dorletro.onlinedvr.History.View

import app.cloud.ApiClient
import app.cloud.ApiEndpoints
import app.cloud.AppUtils
import app.cloud.GsonProvider
import com.google.gson.reflect.TypeToken
import com.dorletro.onlinedvr.models.Result
import com.dorletro.onlinedvr.models.WaypointData
import java.lang.reflect.Type
import java.net.HttpURLConnection
import java.text.MessageFormat

/**
 * Looks up a street address for one waypoint with a blocking request made inside subscribe().
 */
class ReverseGeocodeSource(wp: WaypointData) :
    io.reactivex.ObservableOnSubscribe<String> {
    private val waypoint: WaypointData
    init {
        waypoint = wp
    }

    override fun subscribe(emitter: io.reactivex.ObservableEmitter<String>) {
        val res: String?
        val client = ApiClient()
        val lnglat = AppUtils.toLatLng(waypoint)
        res = client.buildRequest(
            ApiClient.ApiEndpoint.REVERSE,
            MessageFormat.format(
                ApiEndpoints.reverseGeocodeUrl,
                lnglat.latitude.toString(),
                lnglat.longitude.toString()
            )
        )

        // Success needs HTTP 200 and a parsed Result whose Code is empty; its Data is then the
        // address.
        if (client.responseCode == HttpURLConnection.HTTP_OK) {
            val type: Type = object : TypeToken<Result<String>>() {}.type
            val apiResp = GsonProvider.getGson().fromJson<Result<String>>(res, type)
            if (apiResp != null && AppUtils.isEmpty(apiResp.Code)) {
                emitter.onNext(apiResp.Data)
            } else {
                emitter.onError(Throwable("reverse geocoding fail"))
            }
        } else {
            emitter.onError(Throwable("reverse server fail"))
        }
        // After onError the emitter has already terminated, so this completion takes effect only
        // on the success path.
        emitter.onComplete()
    }

}
