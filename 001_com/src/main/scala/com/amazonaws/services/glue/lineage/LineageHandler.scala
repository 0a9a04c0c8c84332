/*
 * Tracks Glue dynamic-frame events in memory and, on each write, builds and saves the lineage
 * graph that leads to the written frame. Reads, creates and transforms register datasets by UUID,
 * and reads and transforms also record which operation produced each output UUID. A write walks
 * back from its input frame through those producing operations and copies every dataset and
 * operation it reaches into insertion-ordered maps. Those maps are converted to Glue ETL lineage
 * types and persisted with a job run entry, then cleared, while datasetMap, operationMap and the
 * frame-id mapping are kept for later writes. A frame must be read or transformed before it is
 * written, since the lookups throw on missing keys.
 */
package com.amazonaws.services.glue.lineage

import com.amazonaws.glue.lineage.commons.etl.{GlueEtlLineageEvent, GlueEtlOperation, GlueEtlSchema, JobRunEntry}
import com.amazonaws.services.glue.lineage.model._
import com.amazonaws.services.glue.listener._
import com.amazonaws.services.glue.util.Job

import java.util.UUID
import scala.collection.mutable.LinkedHashMap
import scala.collection.JavaConverters._

class LineageHandler(val region: String){
  var datasetMap: Map[UUID, LineageSchema] =  Map()
  var operationMap: Map[UUID, Operation] = Map()
  /**
   * Maps a dynamic frame id to the UUID of the first dataset registered for it; later events for
   * the same id keep this UUID.
   */
  var dynamicFrameIdToUUID: Map[Int, UUID] = Map()
  /**
   * Filled during one write's traversal and cleared by clean, so each saved event holds only that
   * write's graph.
   */
  var lineageOps: LinkedHashMap[UUID, Operation] = LinkedHashMap()
  var lineageDatasets: LinkedHashMap[UUID, LineageSchema] = LinkedHashMap()

  def onDynamicFrameRead(dynamicFrameRead: DynamicFrameReadEvent): Unit = {
    val db = dynamicFrameRead.sourceDB
    val table = dynamicFrameRead.sourceTableName
    val sourceType = dynamicFrameRead.sourceType

    val output = dynamicFrameRead.dynamicFrameInfo
    addDataset(output)

    // A read has no inputs, so the backward traversal in onDynamicFrameWrite stops at it.
    val read = ReadAndWrite(OperationProps(UUID.randomUUID(), OperationType.DynamicFrameRead.toString, Seq(), Seq(dynamicFrameIdToUUID(output.id))),
      sourceType, db, table)

    // Keyed by the produced dataset's UUID, which is how traverseLineageTree finds the producer of
    // a dataset.
    operationMap = operationMap.updated(read.mainProps.output.head, read)
  }

  def onDynamicFrameCreated(dynamicFrameCreated: DynamicFrameCreatedEvent): Unit = {
    val info = dynamicFrameCreated.dynamicFrameInfo
    addDataset(info)
  }

  def onDynamicFrameWrite(dynamicFrameWrite: DynamicFrameWriteEvent): Unit = {
    // Copies the dataset and the operations that produced it, walking back through their inputs, into the lineage maps
    def traverseLineageTree(rootDataset: LineageSchema): LineageSchema = {
      if (!lineageDatasets.contains(rootDataset.id)) {
        lineageDatasets(rootDataset.id) = copyDataset(rootDataset)
      }

      // Throws NoSuchElementException for a dataset with no recorded producer, such as a frame
      // only seen through onDynamicFrameCreated.
      val motherOperation = operationMap(rootDataset.id)
      // The recursion returns its argument, so these ids equal the original inputs; only the side
      // effect of copying matters.
      val newInputsId = motherOperation.mainProps.inputs.map(input => traverseLineageTree(datasetMap(input)).id)
      var newOutputIds = Seq(rootDataset.id)
      // Example: a transform with inputs [A] and outputs [B, C], reached through B, gets outputs
      // [B, C] if C is not yet copied, otherwise only [B].
      motherOperation.mainProps.output.foreach { outputId =>
        if (rootDataset.id != outputId && !lineageDatasets.contains(outputId)) {
          lineageDatasets(outputId) = copyDataset(datasetMap(outputId))
          newOutputIds = newOutputIds :+ outputId
        }
      }

      // Each operation is copied once, so the first path that reaches it fixes its input and
      // output lists.
      if (!lineageOps.contains(motherOperation.id)) {
        val lineageOperation = copyOperation(motherOperation, newInputsId, newOutputIds)
        lineageOps(motherOperation.id) = lineageOperation
      }
      rootDataset
    }

    val input = dynamicFrameWrite.input
    val output = dynamicFrameWrite.output
    val inputId = Seq(dynamicFrameIdToUUID(input.id))
    val outputId = Seq(dynamicFrameIdToUUID(output.id))
    val write = ReadAndWrite(OperationProps(UUID.randomUUID(), OperationType.DynamicFrameWrite.toString, inputId, outputId),
      dynamicFrameWrite.outputType, dynamicFrameWrite.sourceDB, dynamicFrameWrite.sourceTableName)

    val newHead = traverseLineageTree(datasetMap(inputId.head))
    // The write operation records the traversed input dataset as both its input and its output.
    lineageOps(write.id) = copyOperation(write, inputs = Seq(newHead.id), output = Seq(newHead.id))
    
    val jobRunEntry = new JobRunEntry("", region, Job.getJobName, Job.runId, org.apache.spark.SPARK_VERSION)
    val lineageData = new GlueEtlLineageEvent(jobRunEntry, convertOpMapsToEtlOpMap(lineageOps.values.toSeq).asJava,
      convertSchemaMapsToEtlSchemaMap(lineageDatasets.values.toSeq).asJava)
    LineagePersistence.save(lineageData)
    // Only the lineage maps are reset; registered datasets and producers stay available to later
    // writes.
    clean()
  }

  def onTransformCompleted(transformCompleted: TransformCompletedEvent): Unit = {
    val transformInfo = transformCompleted.transformInfo
    transformInfo.outputDynamicFrames.foreach{ output =>
      addDataset(output)
    }
    val mainProps = OperationProps(UUID.randomUUID(),
      transformInfo.name,
      transformInfo.inputDynamicFrames.map(info => dynamicFrameIdToUUID(info.id)),
      transformInfo.outputDynamicFrames.map(info => dynamicFrameIdToUUID(info.id))
    )
    val operation = SimpleOperation(mainProps)
    operation.mainProps.output.foreach{operationOutput =>
      operationMap = operationMap.updated(operationOutput, operation)}
  }
  
  def addDataset(dynamicFrameInfo: DynamicFrameInfo): Unit = {
    val dataset = MetaDataConvertor.metaDatasetConverter.convert(dynamicFrameInfo)
    // A known frame id keeps its existing UUID and only its schema is replaced.
    if(dynamicFrameIdToUUID.contains(dynamicFrameInfo.id)) {
      val currentUUID = dynamicFrameIdToUUID(dynamicFrameInfo.id)
      datasetMap = datasetMap.updated(currentUUID, datasetMap(currentUUID).copy(schema = dataset.schema))
    } else {
      dynamicFrameIdToUUID = dynamicFrameIdToUUID.updated(dynamicFrameInfo.id, dataset.id)
      datasetMap = datasetMap.updated(dataset.id, dataset)
    }
  }

  def copyDataset(dataset: LineageSchema): LineageSchema = {
    LineageSchema(dataset.id, dataset.schema)
  }

  /**
   * Only the two operation kinds are matched; any other Operation subtype raises a MatchError.
   */
  def copyOperation(operation: Operation, inputs: Seq[UUID], output: Seq[UUID]): Operation = {
    operation match {
      case op: ReadAndWrite =>
        ReadAndWrite(OperationProps(operation.id, op.mainProps.name, inputs, output),
          op.destinationType, op.databaseName, op.tableName)
      case op: SimpleOperation =>
        SimpleOperation(OperationProps(operation.id, op.mainProps.name, inputs, output))
    }
  }

  def convertOpMapsToEtlOpMap(lineageOps: Seq[Operation]): Seq[GlueEtlOperation] = {
    var newOps: Seq[GlueEtlOperation] = Seq()
    lineageOps.foreach { op => 
      val newOp = op match {
        case op: ReadAndWrite =>
          // Outputs are passed before inputs, and distinct removes repeated ids while keeping
          // first-seen order.
          new GlueEtlOperation(op.mainProps.nodeId, op.mainProps.name, op.databaseName,
            op.tableName, op.destinationType, op.mainProps.output.distinct.asJava, op.mainProps.inputs.distinct.asJava)
        case op: SimpleOperation =>
          // A simple operation has no database, table or destination, so empty strings fill those
          // fields.
          new GlueEtlOperation(op.mainProps.nodeId, op.mainProps.name, "", "", "",
            op.mainProps.output.distinct.asJava, op.mainProps.inputs.distinct.asJava)
      }

      newOps = newOps :+ newOp
    }
    newOps
  }

  def convertSchemaMapsToEtlSchemaMap(lineageSchemas: Seq[LineageSchema]): Seq[GlueEtlSchema] = {
    var newSchemas: Seq[GlueEtlSchema] = Seq()
    lineageSchemas.foreach { schema =>
      // The schema is sent in the form of its toString text.
      val newSchema = new GlueEtlSchema(schema.id, schema.schema.toString)
      newSchemas = newSchemas :+ newSchema
    }
    newSchemas
  }

  def clean(): Unit = {
    lineageOps = LinkedHashMap()
    lineageDatasets = LinkedHashMap()
  }
}
