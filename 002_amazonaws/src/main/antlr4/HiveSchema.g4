/*
 * Hive type strings as read by HiveFormatDeserializer and written by HiveFormatSerializer, e.g.
 * struct<a:int,b:array<string>,c:map<string,decimal(10,2)>>. Besides the Hive types it reads
 * set<..>, choice<type,...>, enum<value,...> and entity<name,type>. Type names ignore case; in
 * field names the characters : < > , and \ are escaped with \.
 *
 * Only the lexer and parser are generated from this file (to the flat generated-sources root,
 * where the pom leaves the generated listener and visitor out); the listener and visitor are
 * the project's own files in com.amazonaws.services.glue.schema.io.grammar.
 */
grammar HiveSchema;

@header {
package com.amazonaws.services.glue.schema.io.grammar;
}

dataType
    : arrayType
    | setType
    | mapType
    | structType
    | choiceType
    | entityType
    | enumType
    | primitiveType
    ;

arrayType : ARRAY '<' dataType '>' ;

setType : SET '<' dataType '>' ;

mapType : MAP '<' mapKey ',' dataType '>' ;

// The key type is read but not kept: map keys are strings in this type system.
mapKey
    : TINYINT | SMALLINT | INT | BIGINT | BOOLEAN | FLOAT | DOUBLE | DATE | TIMESTAMP | STRING
    | BINARY | DECIMAL | CHAR | VARCHAR | DECIMAL_WITH_DATA | VARCHAR_WITH_LENGTH | CHAR_WITH_LENGTH
    ;

structType : STRUCT '<' colTypeList '>' ;

colTypeList : colType (',' colType)* ;

colType : forgivingIdentifier ':' dataType ;

choiceType : CHOICE '<' dataTypeList '>' ;

entityType : ENTITY '<' IDENTIFIER ',' dataType '>' ;

enumType : ENUM '<' identifierList '>' ;

identifierList : IDENTIFIER (',' IDENTIFIER)* ;

stringList : IDENTIFIER (',' IDENTIFIER)* ;

dataTypeList : dataType (',' dataType)* ;

// A field name may also be a type name, e.g. struct<date:date>.
forgivingIdentifier
    : IDENTIFIER | ARRAY | SET | MAP | STRUCT | CHOICE | ENTITY | ENUM
    | TINYINT | SMALLINT | INT | BIGINT | BOOLEAN | FLOAT | DOUBLE | DATE | TIMESTAMP | STRING
    | BINARY | DECIMAL | CHAR | VARCHAR | NULL | UNKNOWN
    ;

primitiveType
    : TINYINT | SMALLINT | INT | BIGINT | BOOLEAN | FLOAT | DOUBLE | DATE | TIMESTAMP | STRING
    | BINARY | DECIMAL | CHAR | VARCHAR | NULL | UNKNOWN
    | DECIMAL_WITH_DATA | VARCHAR_WITH_LENGTH | CHAR_WITH_LENGTH
    ;

ARRAY : A R R A Y ;
SET : S E T ;
MAP : M A P ;
STRUCT : S T R U C T ;
CHOICE : C H O I C E ;
ENTITY : E N T I T Y ;
ENUM : E N U M ;
TINYINT : T I N Y I N T ;
SMALLINT : S M A L L I N T ;
INT : I N T ;
BIGINT : B I G I N T ;
BOOLEAN : B O O L E A N ;
FLOAT : F L O A T ;
DOUBLE : D O U B L E ;
DATE : D A T E ;
TIMESTAMP : T I M E S T A M P ;
STRING : S T R I N G ;
BINARY : B I N A R Y ;
DECIMAL : D E C I M A L ;
CHAR : C H A R ;
VARCHAR : V A R C H A R ;
NULL : N U L L ;
UNKNOWN : U N K N O W N ;

DECIMAL_WITH_DATA : D E C I M A L '(' DIGIT+ ',' DIGIT+ ')' ;
VARCHAR_WITH_LENGTH : V A R C H A R '(' DIGIT+ ')' ;
CHAR_WITH_LENGTH : C H A R '(' DIGIT+ ')' ;

// Names and values: any run of characters but the separators and white space, with \ escaping
// the next character; inner spaces are kept (struct<first name:string>).
IDENTIFIER : NAME_CHAR ((NAME_CHAR | ' ')* NAME_CHAR)? ;

WS : [ \t\r\n]+ -> skip ;

fragment NAME_CHAR : ~[:<>,\\ \t\r\n] | '\\' . ;
fragment DIGIT : [0-9] ;
fragment A : [aA] ; fragment B : [bB] ; fragment C : [cC] ; fragment D : [dD] ;
fragment E : [eE] ; fragment F : [fF] ; fragment G : [gG] ; fragment H : [hH] ; fragment I : [iI] ;
fragment K : [kK] ; fragment L : [lL] ; fragment M : [mM] ; fragment N : [nN] ;
fragment O : [oO] ; fragment P : [pP] ; fragment R : [rR] ; fragment S : [sS] ;
fragment T : [tT] ; fragment U : [uU] ; fragment V : [vV] ; fragment W : [wW] ; fragment Y : [yY] ;
