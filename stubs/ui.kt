// Stand-in for the IDE's border factory.
package com.intellij.ui

import javax.swing.BorderFactory

object IdeBorderFactory {
  // The mask's sides: 1 left, 2 top, 4 right, 8 bottom.
  fun createBorder(sides: Int) =
    BorderFactory.createEmptyBorder(sides shr 1 and 1, sides and 1, sides shr 3 and 1, sides shr 2 and 1)
}
