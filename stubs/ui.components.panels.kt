// Stand-in for the IDE's non-opaque panel.
package com.intellij.ui.components.panels

import java.awt.BorderLayout
import javax.swing.JComponent
import javax.swing.JPanel

class NonOpaquePanel(component: JComponent) : JPanel(BorderLayout()) {
  init {
    isOpaque = false
    add(component)
  }
}
