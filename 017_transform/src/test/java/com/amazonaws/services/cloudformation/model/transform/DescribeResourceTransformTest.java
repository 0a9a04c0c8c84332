/*
 * Round-trips DescribeResource through its transforms. First it marshals a request into query
 * parameters and checks the action name, the physical ID and the numbered keys of the context
 * list. Next it checks how an untouched context list and an explicitly empty one marshal. Last it
 * parses a hand-written XML reply into a DescribeResourceResult and checks each of its four parts.
 */
package com.amazonaws.services.cloudformation.model.transform;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.amazonaws.Request;
import com.amazonaws.services.cloudformation.model.DescribeResourceRequest;
import com.amazonaws.services.cloudformation.model.DescribeResourceResult;
import com.amazonaws.services.cloudformation.model.PhysicalResourceIdContextKeyValuePair;
import com.amazonaws.transform.StaxUnmarshallerContext;

import java.io.StringReader;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import javax.xml.stream.XMLInputFactory;

import org.junit.jupiter.api.Test;

class DescribeResourceTransformTest {

    @Test
    void marshalsARequestToQueryParamsAndUnmarshalsTheReply() throws Exception {
        DescribeResourceRequest describe = new DescribeResourceRequest();
        describe.setResourceType("AWS::S3::Bucket");
        describe.setPhysicalResourceId("bucket-1");
        // The single pair is flattened into keys numbered from 1, as
        // PhysicalResourceIdContext.member.1.Key and PhysicalResourceIdContext.member.1.Value.
        describe.setPhysicalResourceIdContext(Arrays.asList(
                new PhysicalResourceIdContextKeyValuePair().withKey("Region").withValue("us-east-1")));
        // getParameters maps each name to a list of values, which is why every lookup ends in
        // get(0).
        Map<String, java.util.List<String>> params =
                new DescribeResourceRequestMarshaller().marshall(describe).getParameters();
        assertEquals("DescribeResource", params.get("Action").get(0));
        assertEquals("bucket-1", params.get("PhysicalResourceId").get(0));
        assertEquals("Region", params.get("PhysicalResourceIdContext.member.1.Key").get(0));
        assertEquals("us-east-1", params.get("PhysicalResourceIdContext.member.1.Value").get(0));

        // an untouched context list sends nothing, an explicitly empty one sends an empty value
        DescribeResourceRequest bare = new DescribeResourceRequest();
        assertFalse(new DescribeResourceRequestMarshaller().marshall(bare).getParameters()
                .containsKey("PhysicalResourceIdContext"));
        // Going through the setter replaces the auto-constructed list with one built from a
        // collection, and that change alone turns an omitted parameter into one sent with an empty
        // value.
        bare.setPhysicalResourceIdContext(Collections.<PhysicalResourceIdContextKeyValuePair>emptyList());
        Request<DescribeResourceRequest> empty = new DescribeResourceRequestMarshaller().marshall(bare);
        assertEquals("", empty.getParameters().get("PhysicalResourceIdContext").get(0));

        String xml = "<DescribeResourceResponse><DescribeResourceResult>"
                + "<Resource><ResourceType>AWS::S3::Bucket</ResourceType><PhysicalResourceId>bucket-1</PhysicalResourceId></Resource>"
                + "<ResourceReferences><member><ResourceType>AWS::KMS::Key</ResourceType><PhysicalResourceId>key-1</PhysicalResourceId></member></ResourceReferences>"
                + "<UnidentifiableResources/>"
                + "<UnresolvedPaths><member>/Properties/Policy</member><member>/Properties/Tags</member></UnresolvedPaths>"
                + "</DescribeResourceResult></DescribeResourceResponse>";
        // A fresh event reader starts the context at the beginning of the document. In that case
        // the shown unmarshallers look for their fields two levels deeper, beneath the wrapper
        // elements.
        DescribeResourceResult result = DescribeResourceResultStaxUnmarshaller.getInstance().unmarshall(
                new StaxUnmarshallerContext(XMLInputFactory.newInstance().createXMLEventReader(new StringReader(xml))));
        assertEquals("bucket-1", result.getResource().getPhysicalResourceId());
        assertEquals("key-1", result.getResourceReferences().get(0).getPhysicalResourceId());
        // The self-closing UnidentifiableResources element yields an empty list rather than null,
        // which this size of 0 confirms.
        assertEquals(0, result.getUnidentifiableResources().size());
        // Members keep their document order, so the comparison with the two paths in that same
        // order holds.
        assertEquals(Arrays.asList("/Properties/Policy", "/Properties/Tags"), result.getUnresolvedPaths());
    }
}
