// Stand-in for the IDE's runners.
package com.intellij.execution.runners

import com.intellij.execution.target.TargetEnvironmentRequest

interface ProgramRunner<S>

class ExecutionEnvironment(val targetRequest: TargetEnvironmentRequest)
