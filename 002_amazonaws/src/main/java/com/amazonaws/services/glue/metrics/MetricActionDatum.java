/*
 * Collects pending metric updates of four kinds (override, accumulate, running average and
 * append-to-list) and applies them to a new PolyMap instance. The Builder fills four maps keyed by
 * metric name, with average entries keyed by a value-key/count-key pair. cloneAndApply then runs
 * them in a fixed order: override, accumulate, average, append. Each map keeps one value per key,
 * so a repeated builder call with the same key replaces the earlier value instead of adding to it.
 */
package com.amazonaws.services.glue.metrics;

import com.amazonaws.services.glue.util.PolyMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.tuple.Pair;

public class MetricActionDatum {
  private Map<String, Double> overrideEntries;
  private Map<Pair<String, String>, Double> averageEntries;
  private Map<String, Double> accumulateEntries;
  private Map<String, Double> appendToListEntries;


  private MetricActionDatum(MetricActionDatum.Builder builder) {
    overrideEntries = builder.overrideEntries;
    averageEntries = builder.averageEntries;
    accumulateEntries = builder.accumulateEntries;
    appendToListEntries = builder.appendToListEntries;
  }

  public static class Builder {
    private Map<String, Double> overrideEntries;
    private Map<Pair<String, String>, Double> averageEntries;
    private Map<String, Double> accumulateEntries;
    private Map<String, Double> appendToListEntries;

    public Builder() {
      overrideEntries = new HashMap<>();
      averageEntries = new HashMap<>();
      accumulateEntries = new HashMap<>();
      appendToListEntries = new HashMap<>();
    }

    public MetricActionDatum.Builder withOverride(String key, Double value) {
      this.overrideEntries.put(key, value);
      return this;
    }

    public MetricActionDatum.Builder withAverage(String averageValueKey, String countKey, Double value) {
      // One value per key pair; a second withAverage for the same pair replaces the first instead
      // of folding in a second sample.
      this.averageEntries.put(Pair.of(averageValueKey, countKey), value);
      return this;
    }

    public MetricActionDatum.Builder withAccumulate(String key, Double value) {
      this.accumulateEntries.put(key, value);
      return this;
    }


    public MetricActionDatum.Builder withAppendToList(String key, Double value) {
      this.appendToListEntries.put(key, value);
      return this;
    }

    public MetricActionDatum build() {
      return new MetricActionDatum(this);
    }
  }


  /**
   * Applies the actions of the MetricActionDatum to a new instance of the given metrics.
   *
   * @return a new PolyMap with all actions from the MetricActionDatum applied
   */
  public static PolyMap cloneAndApply(PolyMap metrics, MetricActionDatum metricActionDatum) {
    // Every step writes into and reads from this same instance, so an accumulate on a key that was
    // just overridden adds to the overridden value.
    PolyMap result = metrics.newInstance();

    //process override entries
    metricActionDatum.overrideEntries.entrySet().forEach(entry -> result.setDouble(entry.getKey(), entry.getValue()));

    // process accumulate entries
    metricActionDatum.accumulateEntries.entrySet().forEach(entry -> result
        .setDouble(entry.getKey(), result.getDouble(entry.getKey()).orElse(0.0) + entry.getValue()));

    //process average entries
    metricActionDatum.averageEntries.entrySet().forEach(entry -> {
      String averageValueKey = entry.getKey().getLeft();
      String countKey = entry.getKey().getRight();
      double existingAvg = result.getDouble(averageValueKey).orElse(0.0);
      double existingCount = result.getDouble(countKey).orElse(0.0);
      // Folds one sample into the running mean: with avg 4.0 over count 2 and a new value 7.0,
      // newAvg = (8 + 7) / 3 = 5.0 and the count becomes 3. Missing keys start from 0 and 0, so
      // the first sample becomes the average.
      double newAvg = (existingAvg * existingCount + entry.getValue()) / (existingCount + 1);
      result.setDouble(averageValueKey, newAvg);
      result.setDouble(countKey, existingCount + 1);
    });

    //process append to list entries
    metricActionDatum.appendToListEntries.entrySet().forEach(entry -> {
      // A missing list starts empty; the list is written back through setDoubleList, so the
      // appended value is stored either way.
      List<Double> doublesList = result.getDoubleList(entry.getKey()).orElse(new ArrayList<>());
      doublesList.add(entry.getValue());
      result.setDoubleList(entry.getKey(), doublesList);
    });

    return result;
  }
}
