// Stand-in for the IDE's microservices support.
package com.intellij.microservices.http.request

class NavigatorHttpRequest(val url: String, val requestMethod: String, headers: List<Any>, params: List<Any>)
