/*
 * Mutable holder for one message taken from a queue: the queue URL it came from, its type, body,
 * handle and string attributes. The constructor sets all five fields at once. Its
 * ConstructorProperties annotation ties each constructor argument to the matching getter name, so
 * bean-aware tooling can rebuild instances. Every field can also be replaced later through its
 * setter, with no checks.
 */
package com.amazonaws.services.glue.queue;

import java.beans.ConstructorProperties;
import java.util.Map;

public final class QueueMessage {

  private String queueUrl;

  private MessageType messageType;

  private String body;

  private String handle;

  /**
   * The map is stored as passed, not copied, so later changes the caller makes to it show through
   * getAttributes.
   */
  private Map<String, String> attributes;

  public String getQueueUrl() {
    return queueUrl;
  }

  public MessageType getMessageType() {
    return messageType;
  }

  public String getBody() {
    return body;
  }

  public String getHandle() {
    return handle;
  }

  public Map<String, String> getAttributes() {
    return attributes;
  }

  public void setQueueUrl(String queueUrl) {
    this.queueUrl = queueUrl;
  }

  public void setMessageType(MessageType messageType) {
    this.messageType = messageType;
  }

  public void setBody(String body) {
    this.body = body;
  }

  public void setHandle(String handle) {
    this.handle = handle;
  }

  public void setAttributes(Map<String, String> attributes) {
    this.attributes = attributes;
  }

  @ConstructorProperties({ "queueUrl", "messageType", "body", "handle", "attributes" })
  public QueueMessage(String queueUrl, MessageType messageType, String body, String handle,
      Map<String, String> attributes) {
    this.queueUrl = queueUrl;
    this.messageType = messageType;
    this.body = body;
    this.handle = handle;
    this.attributes = attributes;
  }

}
