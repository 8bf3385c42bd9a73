package com.pelrinex.weather.di

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor

/**
 * The stand-in setting, which a phone never sets: the JVM system property `breezy.standin`
 * (`host:port`) points every server the app names at the stand-in of `stubs/`, backup hosts at
 * port + 1, so that a failover to the backup can be seen. Unset, every URL stays as it is.
 */
object StandIn {
    private val target: String? get() = System.getProperty("breezy.standin")

    val isOn: Boolean get() = target != null

    fun rewrite(url: String): String {
        val (host, port) = target?.split(":") ?: return url
        val parsed = url.toHttpUrlOrNull() ?: return url
        val backup = parsed.host.contains("backup") || parsed.host.contains("mirror")
        return parsed.newBuilder().scheme("http").host(host)
            .port(port.toInt() + if (backup) 1 else 0).build().toString()
    }

    /** Added after the failover interceptor, which decides primary or backup by host name. */
    val interceptor = Interceptor { chain ->
        val request = chain.request()
        val url = rewrite(request.url.toString())
        chain.proceed(if (url == request.url.toString()) request else request.newBuilder().url(url).build())
    }
}
