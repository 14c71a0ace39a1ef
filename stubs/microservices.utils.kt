// Stand-in for the IDE's microservices support.
package com.intellij.microservices.utils

import com.intellij.execution.ProcessHandler
import com.intellij.execution.impl.ConsoleViewImpl
import com.intellij.microservices.http.request.NavigatorHttpRequest
import com.intellij.openapi.project.Project
import javax.swing.JLabel

class PortBindingNotificationPanel(project: Project, request: NavigatorHttpRequest, name: String, port: Int, localPort: Int)
  : JLabel("$name: port $port is local port $localPort, ${request.requestMethod} ${request.url}") {
  // No run ends in these stand-ins, so the panel stays.
  fun registerProcessListener(handler: ProcessHandler, console: ConsoleViewImpl) {}
}
