/*
 * Drives the connector scheduler from property changes on an automation execution record.
 * propertyChange drops events whose new value is null or equal to the old value, then routes by
 * property name. AWS_STATUS changes start or stop monitoring, depending on whether the SSM status
 * is terminal. JIRA_STATUS changes mark the issue for approval, run, monitor, schedule or stop the
 * execution. The event source must be an AutomationExecution and the new value a String for the
 * casts to hold, and scheduler failures reach the code that fired the event as
 * IllegalStateException.
 */
package com.amazonaws.services.servicecatalog.connector.jiraservicedesk.listener;

import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.model.AutomationExecution;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.service.api.AutomationExecutionService;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.scheduler.job.ConnectorScheduler;
import com.amazonaws.services.simplesystemsmanagement.model.AutomationExecutionStatus;
import com.atlassian.scheduler.SchedulerServiceException;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Date;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Monitor the properties that describe the automation execution, processing changes as required.
 */
public class AutomationExecutionPropertiesListener implements PropertyChangeListener {

  private static final Logger LOG = LoggerFactory.getLogger(AutomationExecutionPropertiesListener.class.getName());

  /**
   * Matched against evt.getPropertyName(); an event with any other name falls to the empty default
   * branch and is ignored.
   */
  private static final String PROPERTY_AWS_STATUS = "AWS_STATUS";
  private static final String PROPERTY_JIRA_STATUS = "JIRA_STATUS";

  private final ConnectorScheduler connectorScheduler;

  @Inject
  public AutomationExecutionPropertiesListener(final ConnectorScheduler connectorScheduler) {
    this.connectorScheduler = connectorScheduler;
  }

  @Override
  public void propertyChange(PropertyChangeEvent evt) {
    LOG.trace("AutomationExecutionPListener received property change: {}", evt);
    // Returning on a null new value first means the equals call below never runs on null, and a
    // property cleared to null triggers nothing.
    if (evt.getNewValue() == null) {
      return;
    }
    if (evt.getNewValue().equals(evt.getOldValue())) {
      // ignore if property value has not actually changed
      return;
    }
    // A switch on a String throws NullPointerException for a null name, so every event reaching
    // here must carry a property name.
    switch (evt.getPropertyName()) {
      case PROPERTY_AWS_STATUS: processAwsStatusChange(evt); break;
      case PROPERTY_JIRA_STATUS: processJiraStatusChange(evt); break;
      default:
    }
  }

  /**
   * Stops monitoring an execution once its AWS status is terminal, otherwise starts monitoring it.
   */
  private void processAwsStatusChange(PropertyChangeEvent event) {
    final AutomationExecution execution = (AutomationExecution) event.getSource();
    final String executionAwsStatus = (String) event.getNewValue();

    try {
      // The four terminal statuses share one branch that stops monitoring; every other status, for
      // example Pending or InProgress, starts or keeps monitoring.
      switch (AutomationExecutionStatus.fromValue(executionAwsStatus)) {
        case Success:
        case Failed:
        case Cancelled:
        case TimedOut:
          LOG.trace("Automation execution with AWS ID \"{}\" (issue {}) is {}, stop monitoring it and its record detail",
                    execution.getAwsId(), execution.getIssueKey(), executionAwsStatus);
          connectorScheduler.stopMonitorAutomationExecution(execution);
          break;
        default:
          LOG.trace("Automation execution with AWS ID \"{}\" (issue {}) is {}, start monitoring it and its record detail...",
                    execution.getAwsId(), execution.getIssueKey(), executionAwsStatus);
          connectorScheduler.startMonitorAutomationExecution(execution);
      }
    } catch (final SchedulerServiceException schedulerError) {
      // propertyChange cannot declare the checked SchedulerServiceException, so it is wrapped
      // unchecked and passed on to the caller that fired the event.
      throw new IllegalStateException(schedulerError);
    }
  }

  /**
   * @param event JiraStatus change, according to {@link AutomationExecution}.
   */
  private void processJiraStatusChange(PropertyChangeEvent event) {

    final String executionJiraStatus = (String) event.getNewValue();

    try {
      final AutomationExecution execution = (AutomationExecution) event.getSource();

      // Enum.valueOf needs the exact constant name, so a text such as "done" throws
      // IllegalArgumentException; the RuntimeException handler below logs it and rethrows.
      switch (AutomationExecutionService.AutomationExecutionStatusJira.valueOf(executionJiraStatus)) {

        case WAITING_FOR_APPROVAL:
          // mark execution
          connectorScheduler.markForApproval(execution.getIssueKey());
          break;

        case APPROVED:
          // we know the request was approved by the given users
          // we need to wait for issue to reset to created before evaluation the provisioning request
          LOG.debug("Issue {} automation execution status now {}; approval will be processed following issue being reset to created.",
                    execution.getIssueKey(), executionJiraStatus);
          // Only logs; nothing is scheduled for APPROVED, and the request is evaluated later,
          // after the issue is reset to created.
          break;

        case EXECUTE:
          LOG.debug("Issue {} automation execution status now {}, provision it now...", execution.getIssueKey(), executionJiraStatus);
          // Starts the SSM automation for this issue at once.
          connectorScheduler.executeSsmAutomation(execution.getIssueKey(), null);
          break;

        case EXECUTING:
          // start to monitor
          connectorScheduler.startMonitorAutomationExecution(execution);
          break;

        case SCHEDULED:
          LOG.debug("Issue {} automation execution status now {}, schedule it now...", execution.getIssueKey(), executionJiraStatus);
          // A fresh Date is built from the stored time, so the scheduler gets its own instance; a
          // null scheduled date throws NullPointerException, which is logged and rethrown below.
          connectorScheduler.provisionProduct(execution.getIssueKey(), new Date(execution.getScheduledDate().getTime()));
          break;

        case DONE:
          LOG.debug("Automation execution for {} with AWS ID \"{}\" confirmed as terminated, stop monitoring " +
                    "it and its record detail",
                    execution.getIssueKey(), execution.getAwsId());
          connectorScheduler.stopMonitorAutomationExecution(execution);
          break;
        // Reached by any Jira status constant not listed above; it only warns and leaves the
        // scheduler untouched.
        default:
          LOG.warn("Automation execution for {} with AWS ID \"{}\" in unexpected state {}",
                    execution.getIssueKey(), execution.getAwsId(), executionJiraStatus);
      }
    }
    catch (final SchedulerServiceException schedulerError) {
      throw new IllegalStateException(schedulerError);
    }
    catch (final RuntimeException e) {
      // Logs the event and the raw status text before rethrowing, so the failing input is recorded
      // even when the caller hides the exception.
      LOG.warn("Error processing " + event + " " + executionJiraStatus + " (rethrowing): " + e, e);
      throw e;
    }
  }

}
