// Stand-in for the IDE's console.
package com.intellij.execution.impl

import javax.swing.JComponent
import javax.swing.JPanel

class ConsoleViewImpl : JPanel() {
  fun addNotificationComponent(component: JComponent) { add(component) }
}
