// Stand-in for the IDE's local run target.
package com.intellij.execution.target.local

import com.intellij.execution.target.TargetEnvironmentRequest

class LocalTargetEnvironmentRequest : TargetEnvironmentRequest()
