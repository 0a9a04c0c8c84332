/*
 * Stand-in for EMR's Hadoop input format for Kinesis (com.amazon.emr.kinesis.mr.KinesisInputFormat),
 * written from its caller, Glue's KinesisConnection, which copies its connection options into the
 * JobConf: "streamName" (required), "endpointUrl" and "region" (optional; the SDK's default chain
 * otherwise), "startingPosition" (TRIM_HORIZON, the default, or LATEST).
 * One split per shard; a shard's reader gives each record as (partition key, data) and stops at
 * the end of a closed shard or when it has caught up with the stream's tip.
 */
package com.amazon.emr.kinesis.mr;

import com.amazonaws.client.builder.AwsClientBuilder;
import com.amazonaws.services.kinesis.AmazonKinesis;
import com.amazonaws.services.kinesis.AmazonKinesisClientBuilder;
import com.amazonaws.services.kinesis.model.GetRecordsRequest;
import com.amazonaws.services.kinesis.model.GetRecordsResult;
import com.amazonaws.services.kinesis.model.GetShardIteratorRequest;
import com.amazonaws.services.kinesis.model.ListShardsRequest;
import com.amazonaws.services.kinesis.model.ListShardsResult;
import com.amazonaws.services.kinesis.model.Record;
import com.amazonaws.services.kinesis.model.Shard;
import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import org.apache.hadoop.io.Text;
import org.apache.hadoop.mapred.InputFormat;
import org.apache.hadoop.mapred.InputSplit;
import org.apache.hadoop.mapred.JobConf;
import org.apache.hadoop.mapred.RecordReader;
import org.apache.hadoop.mapred.Reporter;

public class KinesisInputFormat implements InputFormat<Text, Text> {
    public static final String STREAM_NAME = "streamName";
    public static final String ENDPOINT_URL = "endpointUrl";
    public static final String REGION = "region";
    public static final String STARTING_POSITION = "startingPosition";

    static AmazonKinesis client(JobConf conf) {
        AmazonKinesisClientBuilder builder = AmazonKinesisClientBuilder.standard();
        String endpoint = conf.get(ENDPOINT_URL);
        if (endpoint != null && !endpoint.isEmpty()) {
            builder.withEndpointConfiguration(new AwsClientBuilder.EndpointConfiguration(endpoint, conf.get(REGION, "us-east-1")));
        } else if (conf.get(REGION) != null) {
            builder.withRegion(conf.get(REGION));
        }
        return builder.build();
    }

    private static String streamName(JobConf conf) throws IOException {
        String stream = conf.get(STREAM_NAME);
        if (stream == null || stream.isEmpty()) {
            throw new IOException("Kinesis input needs the option " + STREAM_NAME);
        }
        return stream;
    }

    @Override
    public InputSplit[] getSplits(JobConf conf, int numSplits) throws IOException {
        String stream = streamName(conf);
        AmazonKinesis kinesis = client(conf);
        try {
            List<InputSplit> splits = new ArrayList<>();
            String token = null;
            do {
                ListShardsRequest request = token == null
                        ? new ListShardsRequest().withStreamName(stream)
                        : new ListShardsRequest().withNextToken(token);
                ListShardsResult result = kinesis.listShards(request);
                for (Shard shard : result.getShards()) {
                    splits.add(new KinesisSplit(stream, shard.getShardId()));
                }
                token = result.getNextToken();
            } while (token != null);
            return splits.toArray(new InputSplit[0]);
        } finally {
            kinesis.shutdown();
        }
    }

    @Override
    public RecordReader<Text, Text> getRecordReader(InputSplit split, JobConf conf, Reporter reporter) throws IOException {
        return new ShardReader((KinesisSplit) split, conf);
    }

    /** One shard of a stream. */
    public static class KinesisSplit implements InputSplit {
        private String stream;
        private String shardId;

        public KinesisSplit() {
        }

        public KinesisSplit(String stream, String shardId) {
            this.stream = stream;
            this.shardId = shardId;
        }

        public String getShardId() {
            return shardId;
        }

        @Override
        public long getLength() {
            return 0;
        }

        @Override
        public String[] getLocations() {
            return new String[0];
        }

        @Override
        public void write(DataOutput out) throws IOException {
            out.writeUTF(stream);
            out.writeUTF(shardId);
        }

        @Override
        public void readFields(DataInput in) throws IOException {
            stream = in.readUTF();
            shardId = in.readUTF();
        }
    }

    private static class ShardReader implements RecordReader<Text, Text> {
        private final AmazonKinesis kinesis;
        private final Deque<Record> buffer = new ArrayDeque<>();
        private String iterator;
        private boolean caughtUp;
        private long count;

        ShardReader(KinesisSplit split, JobConf conf) {
            kinesis = client(conf);
            iterator = kinesis.getShardIterator(new GetShardIteratorRequest()
                    .withStreamName(split.stream)
                    .withShardId(split.shardId)
                    .withShardIteratorType(conf.get(STARTING_POSITION, "TRIM_HORIZON").toUpperCase()))
                    .getShardIterator();
        }

        @Override
        public boolean next(Text key, Text value) {
            while (buffer.isEmpty() && iterator != null && !caughtUp) {
                GetRecordsResult result = kinesis.getRecords(new GetRecordsRequest().withShardIterator(iterator));
                buffer.addAll(result.getRecords());
                iterator = result.getNextShardIterator();
                Long behind = result.getMillisBehindLatest();
                caughtUp = result.getRecords().isEmpty() && (behind == null || behind == 0L);
            }
            Record record = buffer.poll();
            if (record == null) {
                return false;
            }
            key.set(record.getPartitionKey());
            ByteBuffer data = record.getData().duplicate();
            byte[] bytes = new byte[data.remaining()];
            data.get(bytes);
            value.set(bytes);
            count++;
            return true;
        }

        @Override
        public Text createKey() {
            return new Text();
        }

        @Override
        public Text createValue() {
            return new Text();
        }

        @Override
        public long getPos() {
            return count;
        }

        @Override
        public void close() {
            kinesis.shutdown();
        }

        @Override
        public float getProgress() {
            return caughtUp && buffer.isEmpty() ? 1.0f : 0.0f;
        }
    }
}
