/*
 * Finds and creates plugin classes through Java's ServiceLoader, using the thread's context class
 * loader or, when that is null, this object's own loader. A name is matched case-insensitively
 * against the short names of services that implement HasShortName. Exactly one match is used,
 * several are an error, and none falls back to loading the name as a fully qualified class.
 * Creation passes JsonOptions to a one-argument constructor when options are given, otherwise it
 * uses the no-argument constructor.
 */
package com.amazonaws.services.glue.util

import scala.collection.JavaConverters._
import scala.util.{Failure, Success, Try}
import java.util.ServiceLoader

/**
 * Utility functions for dealing with class loaders.
 */
object ClassUtils {
  def classLoader: ClassLoader = Option(Thread.currentThread().getContextClassLoader)
    .getOrElse(getClass.getClassLoader)

  def loadByFullName(fullname: String): Class[_] = {
    Try {
      classLoader.loadClass(fullname)
    } match {
      case Success(clazz) =>
        clazz
      case Failure(error) =>
        // Any load failure is rewrapped, keeping the original error as the cause.
        throw new ClassNotFoundException(s"Failed to load format with name $fullname", error)
    }
  }

  private def getServiceLoader[T](clazz: Class[T]): ServiceLoader[T] =
    ServiceLoader.load(clazz, classLoader)

  def getClassByName[SearchType](clazz: Class[SearchType])(name: String): Class[_] = {
    val list = getServiceLoader(clazz).iterator().asScala.filter {
      case nameable: HasShortName => nameable.shortName().equalsIgnoreCase(name)
      case _ => false
    }.toList
    list match {
      case hd :: Nil => hd.getClass
      // Two or more providers sharing a short name are rejected instead of picking one.
      case hd :: tl => throw new ClassNotFoundException(s"Ambiguous format specification $name")
      case Nil => loadByFullName(name)
    }
  }

  def newInstanceByName[SearchType](clazz: Class[SearchType])(name: String,
    args: Option[JsonOptions] = None): SearchType = {
    val klass = getClassByName(clazz)(name)
    args match {
      case Some(options) =>
        try klass.getConstructor(classOf[JsonOptions]).newInstance(options).asInstanceOf[SearchType]
        catch {
          // Empty options still work with a class lacking the options constructor, by falling back
          // to its no-argument constructor.
          case err: NoSuchMethodException if options.isEmpty =>
            klass.newInstance().asInstanceOf[SearchType]

          case err: NoSuchMethodException =>
            throw new NoSuchMethodException(s"Cannot find a constructor of $name accepting options ${
              options.jsonString
            }")
        }
      case None => klass.newInstance().asInstanceOf[SearchType]
    }
  }

  def getAllNames[SearchType <: Nameable](clazz: Class[SearchType]): Set[String] = {
    // Collecting into a Set drops duplicate names.
    getServiceLoader(clazz).iterator().asScala.map(_.name()).toSet
  }

  def getAllCanonicalNames[SearchType](clazz: Class[SearchType]): Set[String] = {
    getServiceLoader(clazz).iterator().asScala.map(_.getClass.getCanonicalName).toSet
  }
}
