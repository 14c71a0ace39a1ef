// The start: does the IDE's part of a run.
import com.intellij.execution.ExecutionResult
import com.intellij.execution.Executor
import com.intellij.execution.runners.ExecutionEnvironment
import com.intellij.execution.runners.ProgramRunner
import com.intellij.execution.target.TargetEnvironmentRequest
import com.intellij.execution.target.local.LocalTargetEnvironmentRequest
import com.intellij.micronaut.run.MnCommandLineState
import com.intellij.micronaut.run.MnRunConfiguration
import com.intellij.micronaut.run.MnRunConfigurationService
import com.intellij.openapi.module.Module
import com.intellij.openapi.project.Project
import java.io.File

fun run(args: Array<String>): ExecutionResult {
  // This stub builds the module from a folder and a colon-separated class path; in the IDE, Module
  // is an interface that the project supplies.
  val module = Module(File(args[0]), args[1].split(':').map(::File))
  val configuration = MnRunConfiguration(Project("example"), "Micronaut", module)
  configuration.vmParameters = args.drop(2).filter { it.startsWith("-D") }
  val request = if ("-remote" in args) TargetEnvironmentRequest() else LocalTargetEnvironmentRequest()
  return MnCommandLineState(configuration, ExecutionEnvironment(request)).execute(object : Executor {}, object : ProgramRunner<Any> {})
}

fun main(args: Array<String>) {
  val server = run(args).processHandler.getUserData(MnRunConfigurationService.SERVER_CONFIGURATION_KEY)
  println(server?.getApplicationUrl() ?: "The run holds no Micronaut server data.")
}
