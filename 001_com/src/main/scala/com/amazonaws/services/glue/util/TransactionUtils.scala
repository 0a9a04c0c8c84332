/*
 * Keeps Lake Formation transactions open by calling extendTransaction for each tracked id every 15
 * seconds. The calls run on one pool of three scheduled threads, which is created on the first
 * keepAlive and reused afterwards. The shared state is a map from transaction id to its scheduled
 * task. Every public method locks the object before touching that map. letDie cancels the task for
 * an id and removes the entry. The heartbeat itself calls letDie once it finds the transaction
 * committed or canceled.
 */
package com.amazonaws.services.glue.util

import java.util.concurrent.{Executors, ScheduledExecutorService, ScheduledFuture, TimeUnit}

import com.amazonaws.services.lakeformation.AWSLakeFormation
import com.amazonaws.services.lakeformation.model.{ExtendTransactionRequest, TransactionCanceledException, TransactionCommittedException}

private[glue] object TransactionUtils extends Logging {

  /**
   * Used as both the initial delay and the period in seconds, so the first extension happens 15
   * seconds after keepAlive.
   */
  val txHeartbeatInterval: Int = 15
  private var executor: Option[ScheduledExecutorService] = None
  private val activeTransactions = scala.collection.mutable.HashMap[String, ScheduledFuture[_]]()

  def keepAlive(txId: String, lfClient: AWSLakeFormation): Unit = synchronized {
    executor match {
      case Some(ex) =>
        startTransactionHeartbeat(lfClient, ex, txId)
      case None =>
        val ex = initExecutor()
        startTransactionHeartbeat(lfClient, ex, txId)
    }
  }

  def letDie(txId: String): Unit = synchronized {
    activeTransactions.get(txId) match {
      case Some(future) =>
        log.info(s"Lakeformation: Allowing transaction $txId to timeout")
        future.cancel(true)
        activeTransactions.remove(txId)
      case None =>
        log.info(s"Lakeformation: Transaction $txId is not being kept alive")
    }
  }

  /**
   * Returns the scheduled task's toString for a tracked id, or an empty string when the id is not
   * tracked.
   */
  def getActiveTransactionFuture(txId: String): String = synchronized {
    activeTransactions.get(txId) match {
      case Some(future) => future.toString
      case None => ""
    }
  }

  def noActiveTransactions: Boolean = synchronized {
    activeTransactions.isEmpty
  }

  private def initExecutor(): ScheduledExecutorService = {
    val ex = Executors.newScheduledThreadPool(3)
    // Storing the pool here is what lets later keepAlive calls reuse it instead of creating
    // another.
    executor = Option(ex)
    ex
  }

  private def startTransactionHeartbeat(lfClient: AWSLakeFormation, ex: ScheduledExecutorService, txId: String): Unit = {
    // A repeated keepAlive for an id already tracked only logs a message. As a result, each id
    // gets at most one heartbeat.
    if (!activeTransactions.contains(txId)) {
      log.info(s"Lakeformation: Keeping transaction $txId alive")
      val future = ex.scheduleAtFixedRate(new Runnable {
        override def run(): Unit = {
          try {
            // Only the two exceptions below remove the entry; any other exception is logged and
            // the next scheduled run tries again.
            lfClient.extendTransaction(new ExtendTransactionRequest().withTransactionId(txId))
          } catch {
            case tce: TransactionCommittedException =>
              letDie(txId)
              log.error("Transaction extension failed. Transaction was commited.", tce)
            case tae: TransactionCanceledException =>
              letDie(txId)
              log.error("Transaction extension failed. Transaction was aborted.", tae)
            case e: Exception =>
              log.error(s"Transaction extension failed for $txId. Retrying at next interval.", e)
          }
        }
      }, txHeartbeatInterval, txHeartbeatInterval, TimeUnit.SECONDS)

      // This runs under keepAlive's lock, so the entry is recorded before letDie can look it up.
      activeTransactions(txId) = future
    } else {
      log.debug(s"Lakeformation: Transaction $txId already being kept alive")
    }
  }
}
