/*
 * Runs the sample class's static trail methods against a CloudTrailService stub that the test
 * starts and stops, with console output captured. It then checks the error from a failed delete,
 * the lookup of events by name and by time window, and the printed lines. The trail nm02 is
 * created before capture starts, so the sample's update has a trail to work on and the window
 * lookup has exactly one known event.
 */
package cn.synoza.test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.synoza.services.cloudtrail.CloudTrailClient;
import cn.synoza.services.cloudtrail.ServiceException;
import cn.synoza.services.cloudtrail.model.CreateTrailRequest;
import cn.synoza.services.cloudtrail.model.LookupAttribute;
import cn.synoza.services.cloudtrail.model.LookupEventsRequest;
import cn.synoza.services.cloudtrail.model.LookupEventsResult;

import com.amazonaws.ClientConfiguration;
import com.amazonaws.Protocol;
import com.amazonaws.auth.BasicAWSCredentials;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Date;

import org.junit.jupiter.api.Test;

import stubs.cloudtrail.CloudTrailService;

class CloundTrailTestTest {

    @Test
    void trailOperationsOfTheSampleRunAgainstTheService() throws Exception {
        CloudTrailService service = new CloudTrailService(0);
        // Kept so the finally block can put the real console back even when an assertion fails.
        PrintStream stdout = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        try {
            ClientConfiguration config = new ClientConfiguration();
            config.setProtocol(Protocol.HTTP);
            CloudTrailClient client = new CloudTrailClient(new BasicAWSCredentials("ak", "sk"), config);
            client.setEndpoint(service.url());
            CreateTrailRequest nm02 = new CreateTrailRequest();
            nm02.setName("nm02");
            nm02.setS3BucketName("cloudtrail1025");
            // windowStart and windowEnd bracket only this createTrail call, the one event that the
            // later time-window lookup must return.
            Date windowStart = new Date();
            client.createTrail(nm02);
            Date windowEnd = new Date();
            // The pause pushes every later call's time past windowEnd, which keeps those calls out
            // of that window.
            Thread.sleep(5);

            // Autoflushing UTF-8 stream, so everything the sample prints is in printed before it
            // is read.
            System.setOut(new PrintStream(printed, true, "UTF-8"));
            // Order matters: updateTrail moves nm02 to bucket cloudtrail10, and startLogging comes
            // before getTrailStatus so that the printed status is IsLogging:true.
            CloundTrailTest.createTrail(client);
            CloundTrailTest.updateTrail(client);
            CloundTrailTest.putEventSelectors(client);
            CloundTrailTest.getEventSelectors(client);
            CloundTrailTest.startLogging(client);
            CloundTrailTest.getTrailStatus(client);
            CloundTrailTest.stopLogging(client);
            CloundTrailTest.describeTrails(client);
            // the sample's first lookup sends no token; nm01 does not exist
            CloundTrailTest.lookupEvents(client);
            // The stub answers deleteTrail with an error, which the client raises as a
            // ServiceException instead of returning a result.
            ServiceException noTrail = assertThrows(ServiceException.class, () -> CloundTrailTest.deleteTrail(client));
            assertEquals("TrailNotFoundException", noTrail.getErrorCode());
            assertTrue(noTrail.getResponseHeader().toString().contains("StatusCode:400"));

            LookupAttribute updates = new LookupAttribute();
            updates.setAttributeKey("EventName");
            updates.setAttributeValue("UpdateTrail");
            LookupEventsRequest lookup = new LookupEventsRequest();
            lookup.setLookupAttributes(Collections.singletonList(updates));
            // Only one UpdateTrail event exists, the sample's, and its record names the new bucket
            // cloudtrail10.
            LookupEventsResult found = client.lookupEvents(lookup);
            assertEquals(1, found.getEvents().size());
            assertTrue(found.getEvents().get(0).getCloudTrailEvent().contains("cloudtrail10"));

            // a time window with no attributes: only the first CreateTrail falls in it
            LookupEventsResult window = client.lookupEvents(
                    new LookupEventsRequest().withStartTime(windowStart).withEndTime(windowEnd).withMaxResults(10));
            // withMaxResults(10) allows up to ten events, so a count of 1 shows that the window
            // did the filtering, not the limit.
            assertEquals(1, window.getEvents().size());
            assertTrue(window.getEvents().get(0).getCloudTrailEvent().contains("\"eventName\":\"CreateTrail\""));
            assertTrue(window.getEvents().get(0).getCloudTrailEvent().contains("cloudtrail1025"));
        } finally {
            // Restored before any output assertion so that failure messages reach the real
            // console; the stub is stopped on every path.
            System.setOut(stdout);
            service.stop();
        }
        String out = printed.toString(StandardCharsets.UTF_8.name());
        // The sample's createTrail makes nm102, while its updateTrail works on the nm02 set up
        // above.
        assertTrue(out.contains("createTrail:\t Name:nm102\t S3BucketName :cloudtrail1025\t S3KeyPrefix :auditlog/"), out);
        assertTrue(out.contains("updateTrail:\t Name:nm02\t S3BucketName :cloudtrail10\t S3KeyPrefix :auditlog/"), out);
        assertTrue(out.contains("EventSelector:\t ReadWriteType :All"), out);
        assertTrue(out.contains("TrailStatus:\t IsLogging:true"), out);
        assertTrue(out.contains("Trail:\t Name:nm02\t S3BucketName :cloudtrail10"), out);
        // No line may mention nm01, the trail that the failed delete named.
        assertTrue(!out.contains("Name:nm01"), out);
    }
}
