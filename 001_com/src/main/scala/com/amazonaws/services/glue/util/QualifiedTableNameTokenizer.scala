package com.amazonaws.services.glue.util

/**
 * Util to tokenize a qualified table name.
 *
 * The quoting char (by default '"') can be used to quote a name part, it can
 * also be used to escape itself within a quoted name part.
 *
 * With resolve = true:
 * db.tbl => tokenize into db, tbl
 * "db".tbl => tokenize into db, tbl
 * "db.tbl" => tokenize into db.tbl
 * "db"".""tbl" => tokenize into db"."tbl
 *
 */
private[glue] object QualifiedTableNameTokenizer {

  private[this] object State extends Enumeration {
    val UNQUOTED, QUOTED = Value
  }

  /**
   * With resolve false, quoting chars stay in the tokens and escaped ones stay doubled, so
   * "db".tbl gives "db" and tbl.
   */
  def tokenize(string: String, quotingChar:Char = '"', resolve:Boolean = true): List[String] = {
    var state: State.Value = State.UNQUOTED
    var word: StringBuilder = new StringBuilder()
    var rest = string
    var tokens: List[String] = List()

    def finalizeWord: Unit = {
      // Empty words are dropped, so a..b gives a and b, and "" gives no token. Tokens are
      // prepended here and reversed at the end.
      if (!word.isEmpty) tokens = word.toString +: tokens
      word = new StringBuilder()
    }

    while (!rest.isEmpty) {
      rest.head match {
        case '.' if state == State.UNQUOTED =>
          // Only a trailing dot throws; leading or repeated dots are skipped.
          if (rest.tail.isEmpty) throw new Exception("Cannot end with a .")
          finalizeWord
          rest = rest.tail

        case '.' =>
          word.append(".")
          rest = rest.tail

        case c if c == quotingChar =>
          if (!resolve) word.append(quotingChar)
          if (state == State.UNQUOTED) {
            state = State.QUOTED
            rest = rest.tail
          } else {
            rest.tail.headOption match {
              // A doubled quoting char inside quotes is an escaped quoting char
              case Some(next) if next == quotingChar =>
                word.append(quotingChar)
                rest = rest.tail.tail
              case None =>
                state = State.UNQUOTED
                rest = rest.tail
              case Some('.') =>
                state = State.UNQUOTED
                rest = rest.tail
              // A closing quote must be followed by a dot or the end, so "db"x throws.
              case _ =>
                throw new Exception("Expecting a . or EOS")
            }
          }

        case c =>
          word.append(c)
          rest = rest.tail
      }
    }

    // An opening quote with no closing quote throws.
    if (state == State.QUOTED) {
      throw new Exception("Unmatched quotes")
    }

    finalizeWord
    tokens.reverse
  }
}
