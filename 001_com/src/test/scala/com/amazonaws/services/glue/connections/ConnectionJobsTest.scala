/*
 * Runs two small jobs in this JVM through JobTestSetup.run and checks the rows each leaves in its
 * object's var. One job reads JSON files through the test local-file connection class. The other
 * reads a command's output over SSH. The class shares one Spark session and one temp directory
 * across its tests. The SSH test starts an in-process sshd with a generated RSA host key and one
 * authorised client key, then runs the job three ways: a good user, a short CSV output, and an
 * unknown user.
 */
package com.amazonaws.services.glue.connections

import java.io.File
import java.nio.charset.StandardCharsets
import java.nio.file.Files
import java.util.Base64

import com.amazonaws.services.glue.JobTestSetup
import com.amazonaws.services.glue.{DynamicFrame, GlueContext}
import com.amazonaws.services.glue.util.{GlueArgParser, JsonOptions}
import com.jcraft.jsch.{JSch, KeyPair}
import org.apache.spark.SparkContext
import org.apache.spark.sql.SparkSession
import org.apache.sshd.common.config.keys.{AuthorizedKeyEntry, PublicKeyEntry, PublicKeyEntryResolver}
import org.apache.sshd.server.SshServer
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider
import org.apache.sshd.server.shell.ProcessShellCommandFactory
import org.junit.jupiter.api.{AfterAll, BeforeAll, Test, TestInstance}
import org.junit.jupiter.api.Assertions.{assertEquals, assertThrows}

/** Reads JSON files (--paths, comma separated) through the local-file test connection. */
object LocalFileJob {
  /**
   * Written by main and read by the test after run returns; that works because the job runs in the
   * test's own JVM.
   */
  var rows: Seq[String] = Nil

  def main(args: Array[String]): Unit = {
    val opts = GlueArgParser.getResolvedOptions(args, Array("paths"))
    val glueContext = new GlueContext(SparkContext.getOrCreate())
    val frame = glueContext.getSourceWithFormat(classOf[TestLocalFileConnection].getName,
      JsonOptions(Map("paths" -> opts("paths").split(",").toSeq)), format = "json").getDynamicFrame()
    // Sorting the "id|name" strings makes the check independent of file and partition order.
    rows = LocalFileJob.sorted(frame)
  }

  def sorted(frame: DynamicFrame): Seq[String] =
    frame.toDF().select("id", "name").collect().map(_.toSeq.mkString("|")).toSeq.sorted
}

/** Runs --command on the SSH host (--host, --port, --login, --hostKey, --key) and reads its output in --format. */
object SSHJob {
  var rows: Seq[String] = Nil

  def main(args: Array[String]): Unit = {
    val opts = GlueArgParser.getResolvedOptions(args, Array("host", "port", "login", "hostKey", "key", "command", "format"))
    val glueContext = new GlueContext(SparkContext.getOrCreate())
    // One SSH target: the port goes in as an Int and the login under the key "user"; the map
    // becomes the single entry of "targets".
    val target = Map("host" -> opts("host"), "port" -> opts("port").toInt, "user" -> opts("login"),
      "hostKey" -> opts("hostKey"), "command" -> opts("command"))
    val frame = glueContext.getSourceWithFormat("ssh",
      JsonOptions(Map("targets" -> Seq(target), "privateKeyLocation" -> opts("key"))), format = opts("format")).getDynamicFrame()
    rows = frame.toDF().collect().map(_.toSeq.mkString("|")).toSeq.sorted
  }
}

/** Connection jobs: the local JSON file connection and the SSH command connection (Apache MINA sshd in process). */
@TestInstance(TestInstance.Lifecycle.PER_CLASS)
class ConnectionJobsTest {
  private var spark: SparkSession = _
  private var dir: File = _

  @BeforeAll
  def start(): Unit = {
    JobTestSetup.aws()
    spark = JobTestSetup.spark("glue-connections")
    dir = Files.createTempDirectory("glue-connections").toFile
  }

  @AfterAll
  def stop(): Unit = spark.stop()

  /**
   * Writes the text as UTF-8 into the class's temp dir, replacing any earlier file of that name,
   * and returns the path the jobs take as input.
   */
  private def file(name: String, text: String): String = {
    val f = new File(dir, name)
    Files.write(f.toPath, text.getBytes(StandardCharsets.UTF_8))
    f.getPath
  }

  @Test
  def localFileConnectionReadsEachPath(): Unit = {
    val a = file("a.json", "{\"id\": 1, \"name\": \"a\"}\n{\"id\": 2, \"name\": \"b\"}\n")
    val b = file("b.json", "{\"id\": 3, \"name\": \"c\"}\n")
    // Both paths travel as one comma-joined argument, which LocalFileJob splits back into a Seq.
    JobTestSetup.run(LocalFileJob, "--paths", s"$a,$b")
    assertEquals(Seq("1|a", "2|b", "3|c"), LocalFileJob.rows)
  }

  @Test
  def sshConnectionReadsTheCommandOutput(): Unit = {
    val jsch = new JSch()
    val clientKey = KeyPair.genKeyPair(jsch, KeyPair.RSA, 2048)
    val keyFile = new File(dir, "id_rsa")
    clientKey.writePrivateKey(keyFile.getPath)
    // Rebuilds the client's public key from an authorized_keys style line, "ssh-rsa" plus the
    // base64 blob, so the authenticator can compare it with the key a client presents.
    val authorized = AuthorizedKeyEntry.parseAuthorizedKeyEntry("ssh-rsa " + Base64.getEncoder.encodeToString(clientKey.getPublicKeyBlob))
      .resolvePublicKey(null, PublicKeyEntryResolver.IGNORING)

    val server = SshServer.setUpDefaultServer()
    server.setHost("127.0.0.1")
    // Port 0 has sshd bind a free port; getPort returns it once the server has started.
    server.setPort(0)
    val hostKeys = new SimpleGeneratorHostKeyProvider(new File(dir, "host.ser").toPath)
    hostKeys.setAlgorithm("RSA")
    server.setKeyPairProvider(hostKeys)
    // Admits only user "glue" with exactly this key, which is why the run as "other" throws.
    server.setPublickeyAuthenticator((user, key, _) => user == "glue" && key == authorized)
    // Runs each command as a local process, so cat reads files written to the temp dir.
    server.setCommandFactory(ProcessShellCommandFactory.INSTANCE)
    server.start()
    try {
      // PublicKeyEntry.toString gives "type base64", and split(" ")(1) keeps the base64 field,
      // which the job receives as the expected host key.
      val hostKey = PublicKeyEntry.toString(hostKeys.loadKeys(null).iterator().next().getPublic).split(" ")(1)
      val data = file("remote.json", "{\"id\": 7, \"name\": \"x\"}\n{\"id\": 8, \"name\": \"y\"}\n")
      // Defaults to catting the JSON file in json format; each call overwrites SSHJob.rows, so
      // each assertion must follow its own call.
      def ssh(user: String, command: String = s"cat $data", format: String = "json"): Unit = JobTestSetup.run(SSHJob, "--host", "127.0.0.1", "--port", server.getPort.toString,
        "--login", user,
        "--hostKey", hostKey, "--key", keyFile.getPath, "--command", command, "--format", format)
      ssh("glue")
      assertEquals(Seq("7|x", "8|y"), SSHJob.rows)
      // an output shorter than the 12 bytes read to detect compression
      ssh("glue", s"cat ${file("short.csv", "9,z\n")}", "csv")
      assertEquals(Seq("9|z"), SSHJob.rows)
      // a user the server does not know is refused
      assertThrows(classOf[Exception], () => ssh("other"))
    } finally server.stop()
  }
}
