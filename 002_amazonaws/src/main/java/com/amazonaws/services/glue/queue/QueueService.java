/*
 * Queue operations: enqueue one item or a batch, receive one message or up to a maximum,
 * acknowledge a message, reach the dead-letter queue, and delete the queue.
 */
package com.amazonaws.services.glue.queue;

import java.util.List;

public interface QueueService {

  String getName();

  void enqueue(EnqueueAble val);

  List<? extends EnqueueAble> enqueueBatch(List<? extends EnqueueAble> val);

  QueueMessage receiveMessage();

  List<QueueMessage> receiveMessages(int max);

  void acknowledgeMessage(QueueMessage msg);

  QueueService getDeadLetterQueue();

  void deleteQueue();

}
