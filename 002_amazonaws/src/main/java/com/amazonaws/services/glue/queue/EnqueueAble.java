/*
 * Contract for a queueable item: its body text, string attributes and message type.
 */
package com.amazonaws.services.glue.queue;

import java.util.Map;

public interface EnqueueAble {
  String getBody();

  Map<String, String> getAttributes();

  MessageType getMessageType();
}
