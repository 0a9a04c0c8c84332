-- QC database for QCDB (MySQL/MariaDB). Load with: mysql renrivex < schema.sql
-- Key columns are the match values QCDB's upsert uses, so a second insert of a row is a
-- duplicate (error 1062) and becomes an UPDATE. The bin-count tables hold one row per bin
-- (ROIMap.getBinCounts*), cleared per image with QCDB.delete*DiffVals before a new insert.
DROP TABLE IF EXISTS centre, acquisitionUnit, Study, Image, CNR, Uniformity,
  VarianceROIPercentDiffBinCount, UniformityROIPercentDiffBinCount, System;

CREATE TABLE centre (
  centre VARCHAR(64) PRIMARY KEY
);

CREATE TABLE acquisitionUnit (
  centre_centre VARCHAR(64),
  manufacturer VARCHAR(64),
  deviceSerialNumber VARCHAR(64),
  manufacturersModelName VARCHAR(64),
  StationName VARCHAR(64),
  PRIMARY KEY (manufacturer, deviceSerialNumber)
);

CREATE TABLE Study (
  studyIUID VARCHAR(64) PRIMARY KEY
);

CREATE TABLE Image (
  imageSOPIUID VARCHAR(64) PRIMARY KEY,
  acquisitionUnit_manufacturer VARCHAR(64),
  acquisitionUnit_deviceSerialNumber VARCHAR(64),
  Date VARCHAR(16),
  SeriesTime VARCHAR(16),
  mAs DOUBLE,
  kVp DOUBLE,
  Thickness DOUBLE,
  OperatorName VARCHAR(64)
);

CREATE TABLE CNR (
  image_ImageSOPIUID VARCHAR(64) PRIMARY KEY,
  CNR DOUBLE
);

CREATE TABLE Uniformity (
  image_ImageSOPIUID VARCHAR(64) PRIMARY KEY,
  TopLeft DOUBLE,
  TopRight DOUBLE,
  BottomLeft DOUBLE,
  BottomRight DOUBLE,
  Centre DOUBLE
);

CREATE TABLE VarianceROIPercentDiffBinCount (
  Image_ImageSOPIUID VARCHAR(64),
  lower DOUBLE,
  upper DOUBLE,
  count INT
);

CREATE TABLE UniformityROIPercentDiffBinCount (
  Image_ImageSOPIUID VARCHAR(64),
  lower DOUBLE,
  upper DOUBLE,
  count INT
);

CREATE TABLE System (
  SystemPath VARCHAR(255)
);
