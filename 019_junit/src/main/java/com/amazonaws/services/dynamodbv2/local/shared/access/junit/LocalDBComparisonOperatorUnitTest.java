/*
 * Unit tests that pin down how each LocalDBComparisonOperator constant judges a stored
 * AttributeValue against a list of argument values. Each test prepares the two fields, which setUp
 * resets before every test, and hands them to basicComparisonTest, which runs the operator's
 * argument-list validation and then asserts the boolean from evaluate. Tests above the
 * failing-cases marker fix expected results for numbers, strings, binaries and sets; the tests
 * after it route malformed input through doFailingTest, which requires an AmazonServiceException
 * whose message equals a LocalDBClientExceptionMessage text. Across all tests the result reads as
 * value, operator, argument: LT with value 4 and argument 67.21 is true.
 */
package com.amazonaws.services.dynamodbv2.local.shared.access.junit;

import static com.amazonaws.services.dynamodbv2.local.shared.access.LocalDBComparisonOperator.*;

import com.amazonaws.AmazonServiceException;
import com.amazonaws.services.dynamodbv2.local.shared.access.LocalDBComparisonOperator;
import com.amazonaws.services.dynamodbv2.local.shared.exceptions.LocalDBClientExceptionMessage;
import com.amazonaws.services.dynamodbv2.model.AttributeValue;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

public class LocalDBComparisonOperatorUnitTest {
    
    /**
     * Arguments handed to the operator. setUp gives each test a fresh empty list, and the no-data
     * tests replace it with null; that reassignment lasts only until the next test, because setUp
     * builds a new list.
     */
    List<AttributeValue> attributeValueList;
    /**
     * The stored attribute being judged, the left side of each comparison. setUp leaves it with no
     * type set, so each test sets the one type it needs. The null-operator tests replace it with
     * null instead.
     */
    AttributeValue value;
    
    /**
     * Initializes the argument list and the value.
     */
    @Before
    public void setUp() {
        // JUnit runs this before every test method, so arguments added by one test never leak into
        // the next, and no test has to clear the list itself.
        attributeValueList = new ArrayList< AttributeValue >();
        value = new AttributeValue();
    }
    
    /**
     * Validates the argument list, then checks the result of the comparison.
     * 
     * @param operator Comparison Operator to run.
     * @param value What the test is going to compare against (for example, the keys are {b: "dog"}, and the Query parameters are "keyname LT 'e'" then the value is 'e')
     * @param attributeValueList The list of arguments we want to test against the "value" with the comparison operator.
     * @param shouldEvaluate The expected result of the comparison.
     */
    private void basicComparisonTest(LocalDBComparisonOperator operator, AttributeValue value, List<AttributeValue> attributeValueList, boolean shouldEvaluate) {
        
        // Any value this call returns is dropped, so a bad argument list can only stop the test by
        // throwing. The failing tests expect that exception to be an AmazonServiceException
        // carrying a known message.
        operator.isValidAttributeList(attributeValueList);
        
        // The argument list comes first and the stored value second. For example, LE with value 4
        // and argument 67.21 is checked as 4 <= 67.21, so true is expected.
        Assert.assertEquals(shouldEvaluate, operator.evaluate(attributeValueList, value));
    }
    
    /**
     * Runs a comparison that is expected to throw an AmazonServiceException.
     * To be called only if the test is designed to throw an exception.
     * 
     * @param exceptionMessage The message the thrown exception is expected to carry.
     */
    private void doFailingTest(LocalDBComparisonOperator operator, AttributeValue value, List<AttributeValue> attributeValueList, String exceptionMessage) {
        
        // Passing false as the expected result does not let a non-throwing call pass. If evaluate
        // returns true, assertEquals throws an AssertionError; if it returns false, Assert.fail
        // runs. Neither is an AmazonServiceException, so both escape the catch and fail the test.
        try {
            basicComparisonTest(operator, value, attributeValueList, false);
            Assert.fail();
        } catch (AmazonServiceException ase) {
            // The message must match exactly. Callers pass plain texts, or use String.format to
            // fill the argument-count template with the operator's name, such as "EQ".
            Assert.assertEquals(exceptionMessage, ase.getMessage());
        }
    }
    
    /* EQ */
    @Test public void testEQBasicNumber() {
        value.setN("4");
        attributeValueList.add(new AttributeValue().withN("4"));
        basicComparisonTest(EQ, value, attributeValueList, true);
    }
    /**
     * Numbers compare by value, not by text: "1.00" and "1" differ as strings, yet EQ must be
     * true.
     */
    @Test public void testEQPrecision() {
        value.setN("1.00");
        attributeValueList.add(new AttributeValue().withN("1"));
        basicComparisonTest(EQ, value, attributeValueList, true);
    }
    @Test public void testEQPadding() {
        // Leading zeros and trailing fractional zeros are ignored: 0005 and 05.00 both stand for
        // 5.
        value.setN("0005");
        attributeValueList.add(new AttributeValue().withN("05.00"));
        basicComparisonTest(EQ, value, attributeValueList, true);
    }
    /**
     * 0005 against 1 is 5 against 1, so EQ is false even though both strings are valid numbers.
     */
    @Test public void testEQNotEqualNumber() {
        value.setN("0005");
        attributeValueList.add(new AttributeValue().withN("1"));
        basicComparisonTest(EQ, value, attributeValueList, false);
    }
    @Test public void testEQBasicString() {
        value.setS("String");
        attributeValueList.add(new AttributeValue().withS("String"));
        basicComparisonTest(EQ, value, attributeValueList, true);
    }
    /**
     * String equality is case-sensitive: "String" and "string" differ in their first character, so
     * EQ is false.
     */
    @Test public void testEQNotEqualString() {
        value.setS("String");
        attributeValueList.add(new AttributeValue().withS("string"));
        basicComparisonTest(EQ, value, attributeValueList, false);
    }
    /**
     * Both buffers wrap the same array {1, 4}, so the bytes and their order match.
     */
    @Test public void testEQBasicBinary() {
        byte[] byteArray = {1, 4};
        value.setB(ByteBuffer.wrap(byteArray));
        attributeValueList.add(new AttributeValue().withB(ByteBuffer.wrap(byteArray)));
        basicComparisonTest(EQ, value, attributeValueList, true);
    }
    /**
     * Binary equality depends on byte order: {1, 4} and {4, 1} hold the same bytes in reverse
     * order, so EQ is false.
     */
    @Test public void testEQNotEqualBinary() {
        byte[] byteArray = {1, 4};
        value.setB(ByteBuffer.wrap(byteArray));
        byte[] reverseArray = {4, 1};
        attributeValueList.add(new AttributeValue().withB(ByteBuffer.wrap(reverseArray)));
        basicComparisonTest(EQ, value, attributeValueList, false);
    }
    /**
     * A string value never equals a number argument. The type mismatch gives false rather than an
     * exception, because each side on its own is well formed.
     */
    @Test public void testEQNotEqualDatatypes() {
        value.setS("String");
        attributeValueList.add(new AttributeValue().withN("1"));
        basicComparisonTest(EQ, value, attributeValueList, false);
    }
    
    /* NE */
    @Test public void testNEBasicNumber() {
        // NE gives the negation of EQ on the same kind of input: 5 against 1 is unequal, so the
        // result is true.
        value.setN("0005");
        attributeValueList.add(new AttributeValue().withN("1"));
        basicComparisonTest(NE, value, attributeValueList, true);
    }
    @Test public void testNEPadding() {
        // 0005 and 05.00 are both 5, so NE is false even though the texts differ.
        value.setN("0005");
        attributeValueList.add(new AttributeValue().withN("05.00"));
        basicComparisonTest(NE, value, attributeValueList, false);
    }
    /**
     * Identical strings, so NE is false.
     */
    @Test public void testNEEqualString() {
        value.setS("String");
        attributeValueList.add(new AttributeValue().withS("String"));
        basicComparisonTest(NE, value, attributeValueList, false);
    }
    @Test public void testNEBasicString() {
        // The case difference in the first character makes the strings unequal, so NE is true.
        value.setS("String");
        attributeValueList.add(new AttributeValue().withS("string"));
        basicComparisonTest(NE, value, attributeValueList, true);
    }
    @Test public void testNEBasicBinary() {
        byte[] byteArray = {1, 4};
        value.setB(ByteBuffer.wrap(byteArray));
        // Reversed bytes are unequal, so NE is true.
        byte[] reverseArray = {4, 1};
        attributeValueList.add(new AttributeValue().withB(ByteBuffer.wrap(reverseArray)));
        basicComparisonTest(NE, value, attributeValueList, true);
    }
    @Test public void testNEEqualBinary() {
        byte[] byteArray = {1, 4};
        value.setB(ByteBuffer.wrap(byteArray));
        attributeValueList.add(new AttributeValue().withB(ByteBuffer.wrap(byteArray)));
        basicComparisonTest(NE, value, attributeValueList, false);
    }
    /**
     * Unlike the ordering operators, which give false when types differ, NE gives true: a string
     * value can never equal a number argument.
     */
    @Test public void testNEDatatypes() {
        value.setS("String");
        attributeValueList.add(new AttributeValue().withN("1"));
        basicComparisonTest(NE, value, attributeValueList, true);
    }
    
    /* IN */
    @Test public void testINBasicNumber() {
        // IN is true when the value equals any one of the arguments. Here the first of two
        // arguments matches.
        value.setN("4");
        attributeValueList.add(new AttributeValue().withN("4"));
        attributeValueList.add(new AttributeValue().withN("67.21"));
        basicComparisonTest(IN, value, attributeValueList, true);
    }
    @Test public void testINPrecision() {
        // The match can be at any position and uses numeric equality: 1.00 equals the second
        // argument, 1.
        value.setN("1.00");
        attributeValueList.add(new AttributeValue().withN("67.21"));
        attributeValueList.add(new AttributeValue().withN("1"));
        basicComparisonTest(IN, value, attributeValueList, true);
    }
    @Test public void testINPadding() {
        // 0005 equals the second argument, 05.00, by value, so IN is true.
        value.setN("0005");
        attributeValueList.add(new AttributeValue().withN("67.21"));
        attributeValueList.add(new AttributeValue().withN("05.00"));
        basicComparisonTest(IN, value, attributeValueList, true);
    }
    @Test public void testINNotEqualNumber() {
        // Neither 67.21 nor 1 equals 5, so IN is false.
        value.setN("0005");
        attributeValueList.add(new AttributeValue().withN("67.21"));
        attributeValueList.add(new AttributeValue().withN("1"));
        basicComparisonTest(IN, value, attributeValueList, false);
    }
    @Test public void testINBasicString() {
        value.setS("String");
        attributeValueList.add(new AttributeValue().withS("Text"));
        attributeValueList.add(new AttributeValue().withS("String"));
        basicComparisonTest(IN, value, attributeValueList, true);
    }
    @Test public void testINNotEqualString() {
        // Case matters for each candidate: neither "string" nor "Text" matches "String".
        value.setS("String");
        attributeValueList.add(new AttributeValue().withS("string"));
        attributeValueList.add(new AttributeValue().withS("Text"));
        basicComparisonTest(IN, value, attributeValueList, false);
    }
    @Test public void testINDuplicates() {
        // Repeated arguments pass validation and do not change the result: "String" appears twice
        // and IN is still true.
        value.setS("String");
        attributeValueList.add(new AttributeValue().withS("String"));
        attributeValueList.add(new AttributeValue().withS("Text"));
        attributeValueList.add(new AttributeValue().withS("String"));
        basicComparisonTest(IN, value, attributeValueList, true);
    }
    @Test public void testINBasicBinary() {
        byte[] byteArray = {1, 4};
        value.setB(ByteBuffer.wrap(byteArray));
        byte[] reverseArray = {4, 1};
        // The reversed array {4, 1} does not match, but the second argument {1, 4} does.
        attributeValueList.add(new AttributeValue().withB(ByteBuffer.wrap(reverseArray)));
        attributeValueList.add(new AttributeValue().withB(ByteBuffer.wrap(byteArray)));
        basicComparisonTest(IN, value, attributeValueList, true);
    }
    @Test public void testINNotEqualBinary() {
        // Neither {4, 1} nor {5, 3} equals {1, 4}, so IN is false.
        byte[] byteArray = {1, 4};
        value.setB(ByteBuffer.wrap(byteArray));
        byte[] reverseArray = {4, 1};
        attributeValueList.add(new AttributeValue().withB(ByteBuffer.wrap(reverseArray)));
        byte[] anotherArray = {5, 3};
        attributeValueList.add(new AttributeValue().withB(ByteBuffer.wrap(anotherArray)));
        basicComparisonTest(IN, value, attributeValueList, false);
    }
    @Test public void testINNotEqualDatatypes() {
        // Number arguments never match a string value, so the result is false without an error.
        // Mixing types within the argument list is a separate case, and that one fails.
        value.setS("String");
        attributeValueList.add(new AttributeValue().withN("1"));
        attributeValueList.add(new AttributeValue().withN("643.3"));
        basicComparisonTest(IN, value, attributeValueList, false);
    }
    
    /* LE */
    @Test public void testLELessNumber() {
        // LE and the other ordering operators read as value <= argument: 4 <= 67.21, so LE is
        // true.
        value.setN("4");
        attributeValueList.add(new AttributeValue().withN("67.21"));
        basicComparisonTest(LE, value, attributeValueList, true);
    }
    @Test public void testLEEqualNumber() {
        // 4.010 and 004.01 both stand for 4.01, so the equal case satisfies LE.
        value.setN("4.010");
        attributeValueList.add(new AttributeValue().withN("004.01"));
        basicComparisonTest(LE, value, attributeValueList, true);
    }
    @Test public void testLEGreaterNumber() {
        // 67.21 <= 4 does not hold, so LE is false.
        value.setN("67.21");
        attributeValueList.add(new AttributeValue().withN("4"));
        basicComparisonTest(LE, value, attributeValueList, false);
    }
    @Test public void testLELessString() {
        // Strings order by character code, and uppercase letters sort before lowercase ones: 'S'
        // is 83 and 's' is 115, so "String" sorts before "string".
        value.setS("String");
        attributeValueList.add(new AttributeValue().withS("string")); //Uses S to show ordering.
        basicComparisonTest(LE, value, attributeValueList, true);
    }
    @Test public void testLEEqualString() {
        value.setS("String");
        attributeValueList.add(new AttributeValue().withS("String")); //Uses S to show ordering.
        basicComparisonTest(LE, value, attributeValueList, true);
    }
    @Test public void testLEGreaterString() {
        // Reversing the previous pair: "string" has code 115 against 83 in its first character, so
        // it is not <= "String".
        value.setS("string");
        attributeValueList.add(new AttributeValue().withS("String"));
        basicComparisonTest(LE, value, attributeValueList, false);
    }
    @Test public void testLELessBinary() {
        // Bytes compare from left to right. Both first bytes are 1, so the second bytes decide: 4
        // is below 5, which makes {1, 4} the smaller value.
        byte[] byteArray = {1, 4};
        value.setB(ByteBuffer.wrap(byteArray));
        byte[] anotherArray = {1, 5};
        attributeValueList.add(new AttributeValue().withB(ByteBuffer.wrap(anotherArray)));
        basicComparisonTest(LE, value, attributeValueList, true);
    }
    @Test public void testLEEqualBinary() {
        // Equal byte sequences satisfy LE.
        byte[] byteArray = {1, 4};
        value.setB(ByteBuffer.wrap(byteArray));
        byte[] anotherArray = {1, 4};
        attributeValueList.add(new AttributeValue().withB(ByteBuffer.wrap(anotherArray)));
        basicComparisonTest(LE, value, attributeValueList, true);
    }
    @Test public void testLEGreaterBinary() {
        // The first differing byte decides: 2 against 1 makes {2, 4} larger, even though its
        // second byte 4 is below 5.
        byte[] byteArray = {2, 4};
        value.setB(ByteBuffer.wrap(byteArray));
        byte[] anotherArray = {1, 5};
        attributeValueList.add(new AttributeValue().withB(ByteBuffer.wrap(anotherArray)));
        basicComparisonTest(LE, value, attributeValueList, false);
    }
    @Test public void testLEDifferentTypes() {
        // A binary value cannot be ordered against a string argument. LE returns false rather than
        // throwing, and LT, GE and GT do the same in their different-types tests.
        byte[] byteArray = {2, 4};
        value.setB(ByteBuffer.wrap(byteArray));
        attributeValueList.add(new AttributeValue().withS("String"));
        basicComparisonTest(LE, value, attributeValueList, false);
    }
    
    /* LT */
    @Test public void testLTLessNumber() {
        // LT is strict: 4 < 67.21, so LT is true.
        value.setN("4");
        attributeValueList.add(new AttributeValue().withN("67.21"));
        basicComparisonTest(LT, value, attributeValueList, true);
    }
    @Test public void testLTEqualNumber() {
        // Both values are 4.01, so strict LT is false, although LE was true for the same pair.
        value.setN("4.010");
        attributeValueList.add(new AttributeValue().withN("004.01"));
        basicComparisonTest(LT, value, attributeValueList, false);
    }
    @Test public void testLTGreaterNumber() {
        // 67.21 < 4 does not hold, so LT is false.
        value.setN("67.21");
        attributeValueList.add(new AttributeValue().withN("4"));
        basicComparisonTest(LT, value, attributeValueList, false);
    }
    @Test public void testLTLessString() {
        // 'S' (83) sorts before 's' (115), so "String" < "string".
        value.setS("String");
        attributeValueList.add(new AttributeValue().withS("string")); //Uses S to show ordering.
        basicComparisonTest(LT, value, attributeValueList, true);
    }
    @Test public void testLTEqualString() {
        // Identical strings are not less than each other, so LT is false.
        value.setS("String");
        attributeValueList.add(new AttributeValue().withS("String")); //Uses S to show ordering.
        basicComparisonTest(LT, value, attributeValueList, false);
    }
    @Test public void testLTGreaterString() {
        // "string" sorts after "String", so LT is false.
        value.setS("string");
        attributeValueList.add(new AttributeValue().withS("String"));
        basicComparisonTest(LT, value, attributeValueList, false);
    }
    @Test public void testLTLessBinary() {
        // The second byte, 4 against 5, decides that {1, 4} < {1, 5}.
        byte[] byteArray = {1, 4};
        value.setB(ByteBuffer.wrap(byteArray));
        byte[] anotherArray = {1, 5};
        attributeValueList.add(new AttributeValue().withB(ByteBuffer.wrap(anotherArray)));
        basicComparisonTest(LT, value, attributeValueList, true);
    }
    @Test public void testLTEqualBinary() {
        // Identical bytes {1, 4} give false under strict LT.
        byte[] byteArray = {1, 4};
        value.setB(ByteBuffer.wrap(byteArray));
        byte[] anotherArray = {1, 4};
        attributeValueList.add(new AttributeValue().withB(ByteBuffer.wrap(anotherArray)));
        basicComparisonTest(LT, value, attributeValueList, false);
    }
    @Test public void testLTGreaterBinary() {
        // The first byte 2 against 1 already makes {2, 4} larger, so LT is false.
        byte[] byteArray = {2, 4};
        value.setB(ByteBuffer.wrap(byteArray));
        byte[] anotherArray = {1, 5};
        attributeValueList.add(new AttributeValue().withB(ByteBuffer.wrap(anotherArray)));
        basicComparisonTest(LT, value, attributeValueList, false);
    }
    @Test public void testLTDifferentTypes() {
        // A binary value against a string argument gives false, not an error.
        byte[] byteArray = {2, 4};
        value.setB(ByteBuffer.wrap(byteArray));
        attributeValueList.add(new AttributeValue().withS("String"));
        basicComparisonTest(LT, value, attributeValueList, false);
    }
    
    /* GE */
    @Test public void testGELessNumber() {
        // GE reads value >= argument, so 4 against 67.21 is false.
        value.setN("4");
        attributeValueList.add(new AttributeValue().withN("67.21"));
        basicComparisonTest(GE, value, attributeValueList, false);
    }
    @Test public void testGEEqualNumber() {
        // 4.010 >= 004.01 holds, since both stand for 4.01.
        value.setN("4.010");
        attributeValueList.add(new AttributeValue().withN("004.01"));
        basicComparisonTest(GE, value, attributeValueList, true);
    }
    @Test public void testGEGreaterNumber() {
        // 67.21 >= 4, so GE is true.
        value.setN("67.21");
        attributeValueList.add(new AttributeValue().withN("4"));
        basicComparisonTest(GE, value, attributeValueList, true);
    }
    @Test public void testGELessString() {
        // "String" sorts before "string" by its first character code, so it is not >= "string".
        value.setS("String");
        attributeValueList.add(new AttributeValue().withS("string"));
        basicComparisonTest(GE, value, attributeValueList, false);
    }
    @Test public void testGEEqualString() {
        // Identical strings satisfy GE.
        value.setS("String");
        attributeValueList.add(new AttributeValue().withS("String")); //Uses S to show ordering.
        basicComparisonTest(GE, value, attributeValueList, true);
    }
    @Test public void testGEGreaterString() {
        // The first characters, 115 against 83, make "string" the greater value.
        value.setS("string"); //Small case first
        attributeValueList.add(new AttributeValue().withS("String"));
        basicComparisonTest(GE, value, attributeValueList, true);
    }
    @Test public void testGELessBinary() {
        // {1, 4} is below {1, 5} on the second byte, so GE is false.
        byte[] byteArray = {1, 4};
        value.setB(ByteBuffer.wrap(byteArray));
        byte[] anotherArray = {1, 5};
        attributeValueList.add(new AttributeValue().withB(ByteBuffer.wrap(anotherArray)));
        basicComparisonTest(GE, value, attributeValueList, false);
    }
    @Test public void testGEEqualBinary() {
        // Equal byte sequences satisfy GE.
        byte[] byteArray = {1, 4};
        value.setB(ByteBuffer.wrap(byteArray));
        byte[] anotherArray = {1, 4};
        attributeValueList.add(new AttributeValue().withB(ByteBuffer.wrap(anotherArray)));
        basicComparisonTest(GE, value, attributeValueList, true);
    }
    @Test public void testGEGreaterBinary() {
        // The first byte 2 beats 1, so GE is true whatever the later bytes are.
        byte[] byteArray = {2, 4};
        value.setB(ByteBuffer.wrap(byteArray));
        byte[] anotherArray = {1, 5};
        attributeValueList.add(new AttributeValue().withB(ByteBuffer.wrap(anotherArray)));
        basicComparisonTest(GE, value, attributeValueList, true);
    }
    @Test public void testGEDifferentTypes() {
        // A mismatched type gives false for GE as well, so GE and LT are not complements when the
        // types differ.
        byte[] byteArray = {2, 4};
        value.setB(ByteBuffer.wrap(byteArray));
        attributeValueList.add(new AttributeValue().withS("String"));
        basicComparisonTest(GE, value, attributeValueList, false);
    }
    
    /* GT */
    @Test public void testGTLessNumber() {
        // GT is strict: 4 > 67.21 fails.
        value.setN("4");
        attributeValueList.add(new AttributeValue().withN("67.21"));
        basicComparisonTest(GT, value, attributeValueList, false);
    }
    @Test public void testGTEqualNumber() {
        // Equal by value at 4.01, so strict GT is false, although GE was true.
        value.setN("4.010");
        attributeValueList.add(new AttributeValue().withN("004.01"));
        basicComparisonTest(GT, value, attributeValueList, false);
    }
    @Test public void testGTGreaterNumber() {
        // 67.21 > 4, so GT is true.
        value.setN("67.21");
        attributeValueList.add(new AttributeValue().withN("4"));
        basicComparisonTest(GT, value, attributeValueList, true);
    }
    @Test public void testGTLessString() {
        // 83 against 115 in the first character puts "String" below "string".
        value.setS("String");
        attributeValueList.add(new AttributeValue().withS("string"));
        basicComparisonTest(GT, value, attributeValueList, false);
    }
    @Test public void testGTEqualString() {
        // Identical strings are not greater than each other.
        value.setS("String");
        attributeValueList.add(new AttributeValue().withS("String")); //Uses S to show ordering.
        basicComparisonTest(GT, value, attributeValueList, false);
    }
    @Test public void testGTGreaterString() {
        // 115 against 83 in the first character makes "string" the greater value.
        value.setS("string"); //Small case first
        attributeValueList.add(new AttributeValue().withS("String"));
        basicComparisonTest(GT, value, attributeValueList, true);
    }
    @Test public void testGTLessBinary() {
        // {1, 4} is below {1, 5}, so GT is false.
        byte[] byteArray = {1, 4};
        value.setB(ByteBuffer.wrap(byteArray));
        byte[] anotherArray = {1, 5};
        attributeValueList.add(new AttributeValue().withB(ByteBuffer.wrap(anotherArray)));
        basicComparisonTest(GT, value, attributeValueList, false);
    }
    @Test public void testGTEqualBinary() {
        // Equal bytes give false under strict GT.
        byte[] byteArray = {1, 4};
        value.setB(ByteBuffer.wrap(byteArray));
        byte[] anotherArray = {1, 4};
        attributeValueList.add(new AttributeValue().withB(ByteBuffer.wrap(anotherArray)));
        basicComparisonTest(GT, value, attributeValueList, false);
    }
    @Test public void testGTGreaterBinary() {
        // The first byte, 2 against 1, makes {2, 4} greater.
        byte[] byteArray = {2, 4};
        value.setB(ByteBuffer.wrap(byteArray));
        byte[] anotherArray = {1, 5};
        attributeValueList.add(new AttributeValue().withB(ByteBuffer.wrap(anotherArray)));
        basicComparisonTest(GT, value, attributeValueList, true);
    }
    @Test public void testGTDifferentTypes() {
        // A binary value against a string argument gives false, completing the same rule for all
        // four ordering operators.
        byte[] byteArray = {2, 4};
        value.setB(ByteBuffer.wrap(byteArray));
        attributeValueList.add(new AttributeValue().withS("String"));
        basicComparisonTest(GT, value, attributeValueList, false);
    }
    
    /* BETWEEN */
    @Test public void testBetweenNumber() {
        // BETWEEN takes a lower and an upper bound, in that order, and includes them: 4 equals the
        // lower bound 4.0, so it is in range.
        value.setN("4");
        attributeValueList.add(new AttributeValue().withN("4.0"));
        attributeValueList.add(new AttributeValue().withN("67.21"));
        basicComparisonTest(BETWEEN, value, attributeValueList, true);
    }
    @Test public void testBetweenOutOfRangeNumber() {
        // 802 lies above the upper bound 67.21, so BETWEEN is false.
        value.setN("802");
        attributeValueList.add(new AttributeValue().withN("3.90"));
        attributeValueList.add(new AttributeValue().withN("67.21"));
        basicComparisonTest(BETWEEN, value, attributeValueList, false);
    }
    @Test public void testBetweenString() {
        value.setS("String");
        // By character code, 'A' (65) < 'S' (83) < 't' (116), so "All" <= "String" <= "text"
        // holds.
        attributeValueList.add(new AttributeValue().withS("All")); //Uses S to show ordering.
        attributeValueList.add(new AttributeValue().withS("text"));
        basicComparisonTest(BETWEEN, value, attributeValueList, true);
    }
    @Test public void testBetweenOutOfRangeString() {
        value.setS("String");
        // "all" starts with 'a' (97), which sorts above 'S' (83), so the lower bound exceeds the
        // value and BETWEEN is false. The bounds are still in order, since "all" < "text", so
        // validation passes.
        attributeValueList.add(new AttributeValue().withS("all")); //Uses S to show ordering.
        attributeValueList.add(new AttributeValue().withS("text"));
        basicComparisonTest(BETWEEN, value, attributeValueList, false);
    }
    @Test public void testBetweenBinary() {
        byte[] byteArray = {1, 4};
        value.setB(ByteBuffer.wrap(byteArray));
        // The first bytes are all 1, so the second bytes decide: 3 <= 4 <= 5 puts {1, 4} in range.
        byte[] lowerArray = {1, 3};
        byte[] upperArray = {1, 5};
        attributeValueList.add(new AttributeValue().withB(ByteBuffer.wrap(lowerArray)));
        attributeValueList.add(new AttributeValue().withB(ByteBuffer.wrap(upperArray)));
        basicComparisonTest(BETWEEN, value, attributeValueList, true);
    }
    @Test public void testBetweenOutOfRangeBinary() {
        // The value's first byte, 5, exceeds the upper bound's first byte, 1, so {5, 1} is out of
        // range.
        byte[] byteArray = {5, 1};
        value.setB(ByteBuffer.wrap(byteArray));
        byte[] lowerArray = {1, 3};
        byte[] upperArray = {1, 5};
        attributeValueList.add(new AttributeValue().withB(ByteBuffer.wrap(lowerArray)));
        attributeValueList.add(new AttributeValue().withB(ByteBuffer.wrap(upperArray)));
        basicComparisonTest(BETWEEN, value, attributeValueList, false);
    }
    @Test public void testBetweenDifferentTypes() {
        // Two string bounds that agree with each other pass validation, but a binary value can't
        // be compared with them, so BETWEEN is false rather than an error.
        byte[] byteArray = {1, 4};
        value.setB(ByteBuffer.wrap(byteArray));
        attributeValueList.add(new AttributeValue().withS("all"));
        attributeValueList.add(new AttributeValue().withS("text"));
        basicComparisonTest(BETWEEN, value, attributeValueList, false);
    }
    
    /* NOT_NULL */
    @Test public void testNotNullNumber() {
        // NOT_NULL takes no arguments: an empty list passes validation, and only whether the value
        // is present matters.
        value.setN("4");
        basicComparisonTest(NOT_NULL, value, attributeValueList, true);
    }
    @Test public void testNotNullString() {
        value.setS("Not Null");
        // A null argument list is accepted here, while the operators that need data reject null
        // with the no-data message.
        basicComparisonTest(NOT_NULL, value, null, true);
    }
    @Test public void testNotNullBinary() {
        byte[] byteArray = {1, 4};
        value.setB(ByteBuffer.wrap(byteArray));
        basicComparisonTest(NOT_NULL, value, attributeValueList, true);
    }
    @Test public void testNotNullNull() {
        // The value built by setUp is replaced by a null reference, and NOT_NULL gives false for
        // it.
        value = null;
        basicComparisonTest(NOT_NULL, value, attributeValueList, false);
    }
    
    /* NULL */
    /* This test cases are essentially opposite from testNotNullX: as NULL and NOT_NULL are logical inverses. */
    @Test public void testNullNumber() {
        value.setN("4");
        // NULL gives the opposite of NOT_NULL: a present number value gives false.
        basicComparisonTest(NULL, value, attributeValueList, false);
    }
    @Test public void testNullString() {
        value.setS("Not Null");
        // As with NOT_NULL, a null argument list passes validation for NULL.
        basicComparisonTest(NULL, value, null, false);
    }
    @Test public void testNullBinary() {
        byte[] byteArray = {1, 4};
        value.setB(ByteBuffer.wrap(byteArray));
        basicComparisonTest(NULL, value, attributeValueList, false);
    }
    /* Also the reverse of 'testNotNullNull'. */
    @Test public void testNullNull() {
        // A null value reference makes NULL true.
        value = null;
        basicComparisonTest(NULL, value, attributeValueList, true);
    }
    
    /* CONTAINS */
    @Test public void testContainsNumber() {
        // For a set value, CONTAINS asks whether the single argument is a member, and numbers
        // match by value: 4.020000 equals the member 04.02.
        value.withNS("5.32", "04.02", "2");
        attributeValueList.add(new AttributeValue().withN("4.020000"));
        basicComparisonTest(CONTAINS, value, attributeValueList, true);
    }
    @Test public void testContainsDoesNotContainNumber() {
        // None of 5.32, 4.02 and 2 equals 8, so CONTAINS is false.
        value.withNS("5.32", "04.020", "2");
        attributeValueList.add(new AttributeValue().withN("8"));
        basicComparisonTest(CONTAINS, value, attributeValueList, false);
    }
    @Test public void testContainsString() {
        // "Leopard" is an exact member of the string set.
        value.withSS("Tiger", "Lion", "Leopard");
        attributeValueList.add(new AttributeValue().withS("Leopard"));
        basicComparisonTest(CONTAINS, value, attributeValueList, true);
    }
    @Test public void testContainsDoesNotContainString() {
        // "Ocelot" is not among the three members.
        value.withSS("Tiger", "Lion", "Leopard");
        attributeValueList.add(new AttributeValue().withS("Ocelot"));
        basicComparisonTest(CONTAINS, value, attributeValueList, false);
    }
    @Test public void testContainsBinary() {
        byte[] byteArray0 = {1, 4};
        byte[] byteArray1 = {5, 8, 1};
        byte[] byteArray2 = {4, 2};
        
        // The argument wraps the same array as one of the three binary members, so it is found.
        value.withBS(ByteBuffer.wrap(byteArray0), ByteBuffer.wrap(byteArray2), ByteBuffer.wrap(byteArray1));
        attributeValueList.add(new AttributeValue().withB(ByteBuffer.wrap(byteArray2)));
        basicComparisonTest(CONTAINS, value, attributeValueList, true);
    }
    @Test public void testContainsDoesNotContainBinary() {
        byte[] byteArray0 = {1, 4};
        byte[] byteArray1 = {5, 8, 1};
        byte[] byteArray2 = {4, 2};
        
        // Here the set holds only {1, 4} and {5, 8, 1}. byteArray2 is used only as the argument,
        // so CONTAINS is false.
        value.withBS(ByteBuffer.wrap(byteArray0), ByteBuffer.wrap(byteArray1));
        attributeValueList.add(new AttributeValue().withB(ByteBuffer.wrap(byteArray2)));
        basicComparisonTest(CONTAINS, value, attributeValueList, false);
    }
    @Test public void testContainsDifferentTypes() {
        byte[] byteArray0 = {1, 4};
        byte[] byteArray1 = {5, 8, 1};
        byte[] byteArray2 = {4, 2};
        
        value.withBS(ByteBuffer.wrap(byteArray0), ByteBuffer.wrap(byteArray2), ByteBuffer.wrap(byteArray1));
        // A string argument against a binary set gives false, not an error.
        attributeValueList.add(new AttributeValue().withS("Ocelot"));
        basicComparisonTest(CONTAINS, value, attributeValueList, false);
    }
    @Test public void testContainsNotASet() {
        // For a plain string value, CONTAINS checks for a substring. "Oceleot" has no run of
        // characters spelling "Ocelot", so the result is false.
        value.setS("Oceleot");
        attributeValueList.add(new AttributeValue().withS("Ocelot"));
        basicComparisonTest(CONTAINS, value, attributeValueList, false);
    }
    @Test public void testContainsSubstring() {
        // The same substring check finds "Ocelot" at the end of "Leopard and Ocelot", so CONTAINS
        // can be true without a set value.
        value.setS("Leopard and Ocelot");
        attributeValueList.add(new AttributeValue().withS("Ocelot"));
        basicComparisonTest(CONTAINS, value, attributeValueList, true);
    }
    
    /* NOT_CONTAINS */
    /* Mentioned above, but these are also logical inverses. */
    @Test public void testNotContainsNumber() {
        // NOT_CONTAINS gives the opposite of CONTAINS on each input: 4.020000 is a member by
        // value, so the result is false.
        value.withNS("5.32", "04.02", "2");
        attributeValueList.add(new AttributeValue().withN("4.020000"));
        basicComparisonTest(NOT_CONTAINS, value, attributeValueList, false);
    }
    @Test public void testNotContainsDoesNotContainNumber() {
        // 8 is not in the number set, so NOT_CONTAINS is true.
        value.withNS("5.32", "04.020", "2");
        attributeValueList.add(new AttributeValue().withN("8"));
        basicComparisonTest(NOT_CONTAINS, value, attributeValueList, true);
    }
    @Test public void testNotContainsString() {
        // "Leopard" is a member, so NOT_CONTAINS is false.
        value.withSS("Tiger", "Lion", "Leopard");
        attributeValueList.add(new AttributeValue().withS("Leopard"));
        basicComparisonTest(NOT_CONTAINS, value, attributeValueList, false);
    }
    @Test public void testNotContainsDoesNotContainString() {
        // "Ocelot" is absent, so NOT_CONTAINS is true.
        value.withSS("Tiger", "Lion", "Leopard");
        attributeValueList.add(new AttributeValue().withS("Ocelot"));
        basicComparisonTest(NOT_CONTAINS, value, attributeValueList, true);
    }
    @Test public void testNotContainsBinary() {
        byte[] byteArray0 = {1, 4};
        byte[] byteArray1 = {5, 8, 1};
        byte[] byteArray2 = {4, 2};
        
        // {4, 2} is one of the members, so NOT_CONTAINS is false.
        value.withBS(ByteBuffer.wrap(byteArray0), ByteBuffer.wrap(byteArray2), ByteBuffer.wrap(byteArray1));
        attributeValueList.add(new AttributeValue().withB(ByteBuffer.wrap(byteArray2)));
        basicComparisonTest(NOT_CONTAINS, value, attributeValueList, false);
    }
    @Test public void testNotContainsDoesNotContainBinary() {
        byte[] byteArray0 = {1, 4};
        byte[] byteArray1 = {5, 8, 1};
        byte[] byteArray2 = {4, 2};
        
        // The set lacks {4, 2}, so NOT_CONTAINS is true.
        value.withBS(ByteBuffer.wrap(byteArray0), ByteBuffer.wrap(byteArray1));
        attributeValueList.add(new AttributeValue().withB(ByteBuffer.wrap(byteArray2)));
        basicComparisonTest(NOT_CONTAINS, value, attributeValueList, true);
    }
    @Test public void testNotContainsDifferentTypes() {
        byte[] byteArray0 = {1, 4};
        byte[] byteArray1 = {5, 8, 1};
        byte[] byteArray2 = {4, 2};
        
        // Because NOT_CONTAINS is the inverse, a string argument against a binary set gives true
        // here, where CONTAINS gave false.
        value.withBS(ByteBuffer.wrap(byteArray0), ByteBuffer.wrap(byteArray2), ByteBuffer.wrap(byteArray1));
        attributeValueList.add(new AttributeValue().withS("Ocelot"));
        basicComparisonTest(NOT_CONTAINS, value, attributeValueList, true);
    }
    @Test public void testNotContainsNotASet() {
        // No substring match, so NOT_CONTAINS is true.
        value.setS("Oceleot");
        attributeValueList.add(new AttributeValue().withS("Ocelot"));
        basicComparisonTest(NOT_CONTAINS, value, attributeValueList, true);
    }
    
    /* BEGINS_WITH */
    @Test public void testBeginsString() {
        // BEGINS_WITH asks whether the value starts with the argument. "Not Null" starts with "Not
        // ", trailing space included.
        value.setS("Not Null");
        attributeValueList.add(new AttributeValue().withS("Not "));
        basicComparisonTest(BEGINS_WITH, value, attributeValueList, true);
    }
    @Test public void testBeginsNotBeginsString() {
        // "Null" and "Not " agree on 'N' but differ at the second character, so BEGINS_WITH is
        // false.
        value.setS("Null");
        attributeValueList.add(new AttributeValue().withS("Not "));
        basicComparisonTest(BEGINS_WITH, value, attributeValueList, false);
    }
    @Test public void testBeginsBinary() {
        byte[] byteArray = {5, 8, 1};
        // {5, 8} is the first two bytes of {5, 8, 1}, so it is a prefix.
        value.setB(ByteBuffer.wrap(byteArray));
        byte[] beginArray = {5, 8};
        attributeValueList.add(new AttributeValue().withB(ByteBuffer.wrap(beginArray)));
        basicComparisonTest(BEGINS_WITH, value, attributeValueList, true);
    }
    @Test public void testBeginsNotBeginsBinary() {
        byte[] byteArray = {5, 8, 1};
        value.setB(ByteBuffer.wrap(byteArray));
        // The first byte, 3 against 5, already rules out a prefix match.
        byte[] beginArray = {3, 8};
        attributeValueList.add(new AttributeValue().withB(ByteBuffer.wrap(beginArray)));
        basicComparisonTest(BEGINS_WITH, value, attributeValueList, false);
    }
    @Test public void testBeginsDifferentType() {
        byte[] byteArray = {5, 8, 1};
        value.setB(ByteBuffer.wrap(byteArray));
        // A string prefix against a binary value gives false rather than an error.
        attributeValueList.add(new AttributeValue().withS("Not "));
        basicComparisonTest(BEGINS_WITH, value, attributeValueList, false);
    }
    
    /* **** FAILING TEST CASES **** */
    
    @Test public void tooManyEQ() {
        // EQ takes exactly one argument. Two arguments fail validation even though the first, 4,
        // would match, and the expected text is the argument-count template filled with "EQ".
        value.setN("4");
        attributeValueList.add(new AttributeValue().withN("4"));
        attributeValueList.add(new AttributeValue().withN("5"));
        doFailingTest(EQ, value, attributeValueList, String.format(LocalDBClientExceptionMessage.INVALID_NUMBER_OF_ARGUMENTS.getMessage(), "EQ"));
    }
    @Test public void noDataEQ() {
        // An empty list gets the no-data message, not the argument-count message.
        value.setS("String");
        doFailingTest(EQ, value, attributeValueList, LocalDBClientExceptionMessage.INVALID_COMPARISON_NO_DATA.getMessage());
    }
    @Test public void nullDataEQ() {
        value.setN("8.9");
        // A null list gets the same no-data message as an empty one. Only this test sees the null
        // field, since setUp rebuilds the list.
        attributeValueList = null;
        doFailingTest(EQ, value, attributeValueList, LocalDBClientExceptionMessage.INVALID_COMPARISON_NO_DATA.getMessage());
    }
    @Test public void doubleDatatypeEQ() {
        byte[] byteArray = {5, 8, 1};
        value.setB(ByteBuffer.wrap(byteArray));
        // withB followed by withN sets two types on one argument, which validation rejects as a
        // double datatype.
        attributeValueList.add(new AttributeValue().withB(ByteBuffer.wrap(byteArray)).withN("8"));
        doFailingTest(EQ, value, attributeValueList, LocalDBClientExceptionMessage.DOUBLE_DATATYPE.getMessage());
    }
    @Test public void noDatatypeEQ() {
        value.setS("String");
        // A newly built AttributeValue with no type set gets the invalid-datatype message.
        attributeValueList.add(new AttributeValue());
        doFailingTest(EQ, value, attributeValueList, LocalDBClientExceptionMessage.INVALID_DATATYPE.getMessage());
    }
    @Test public void nonNumericEQ() {
        value.setN("8");
        // "Eight" is not a numeric string, so an N argument holding it is rejected.
        attributeValueList.add(new AttributeValue().withN("Eight"));
        doFailingTest(EQ, value, attributeValueList, LocalDBClientExceptionMessage.NON_NUMERIC_VALUE.getMessage());
    }
    @Test public void tooManyNE() {
        // NE follows EQ's rules: exactly one argument, and the template is filled with "NE".
        value.setN("4");
        attributeValueList.add(new AttributeValue().withN("4"));
        attributeValueList.add(new AttributeValue().withN("5"));
        doFailingTest(NE, value, attributeValueList, String.format(LocalDBClientExceptionMessage.INVALID_NUMBER_OF_ARGUMENTS.getMessage(), "NE"));
    }
    @Test public void noDataNE() {
        value.setS("String");
        // An empty list gets the no-data message for NE as well.
        doFailingTest(NE, value, attributeValueList, LocalDBClientExceptionMessage.INVALID_COMPARISON_NO_DATA.getMessage());
    }
    @Test public void nullDataNE() {
        value.setN("8.9");
        // A null list also gets the no-data message.
        attributeValueList = null;
        doFailingTest(NE, value, attributeValueList, LocalDBClientExceptionMessage.INVALID_COMPARISON_NO_DATA.getMessage());
    }
    @Test public void testEQBasicSet() {
        // This test expects success: EQ accepts string-set arguments and compares whole sets, here
        // two sets with members a, b and c.
        Set<String> set = new HashSet<>(Arrays.asList("a", "b", "c"));
        value.setSS(set);
        attributeValueList.add(new AttributeValue().withSS(set));
        basicComparisonTest(EQ, value, attributeValueList, true);
    }
    @Test public void testNEBasicSet() {
        Set<String> set = new HashSet<>(Arrays.asList("a", "b", "c"));
        value.setSS(set);
        // Disjoint string sets are unequal, so NE is true. EQ and NE accept sets, while IN and the
        // ordering operators reject them.
        attributeValueList.add(new AttributeValue().withSS(new HashSet<>(Arrays.asList("d", "e", "f"))));
        basicComparisonTest(NE, value, attributeValueList, true);
    }
    @Test public void doubleDatatypeNE() {
        byte[] byteArray = {5, 8, 1};
        value.setB(ByteBuffer.wrap(byteArray));
        // Two types on one NE argument give the double-datatype message.
        attributeValueList.add(new AttributeValue().withB(ByteBuffer.wrap(byteArray)).withN("8"));
        doFailingTest(NE, value, attributeValueList, LocalDBClientExceptionMessage.DOUBLE_DATATYPE.getMessage());
    }
    @Test public void noDatatypeNE() {
        value.setS("String");
        // An untyped NE argument gives the invalid-datatype message.
        attributeValueList.add(new AttributeValue());
        doFailingTest(NE, value, attributeValueList, LocalDBClientExceptionMessage.INVALID_DATATYPE.getMessage());
    }
    @Test public void nonNumericNE() {
        value.setN("8");
        // A non-numeric N argument fails NE too.
        attributeValueList.add(new AttributeValue().withN("Eight"));
        doFailingTest(NE, value, attributeValueList, LocalDBClientExceptionMessage.NON_NUMERIC_VALUE.getMessage());
    }
    @Test public void nullDataIN() {
        value.setN("8.9");
        // IN accepts several arguments, but a null list still gets the no-data message.
        attributeValueList = null;
        doFailingTest(IN, value, attributeValueList, LocalDBClientExceptionMessage.INVALID_COMPARISON_NO_DATA.getMessage());
    }
    @Test public void setTypeIN() {
        value.setS("String");
        // Set arguments are not allowed in IN and raise the sets message, even though EQ accepts
        // them.
        attributeValueList.add(new AttributeValue().withSS("String", "Text"));
        attributeValueList.add(new AttributeValue().withSS("Extra", "Set"));
        doFailingTest(IN, value, attributeValueList, LocalDBClientExceptionMessage.INVALID_COMPARISON_SETS.getMessage());
    }
    @Test public void doubleDatatypeIN() {
        byte[] byteArray = {5, 8, 1};
        value.setB(ByteBuffer.wrap(byteArray));
        // One argument carrying both B and N types gives the double-datatype message.
        attributeValueList.add(new AttributeValue().withB(ByteBuffer.wrap(byteArray)).withN("8"));
        doFailingTest(IN, value, attributeValueList, LocalDBClientExceptionMessage.DOUBLE_DATATYPE.getMessage());
    }
    @Test public void inconsistentDatatypesIN() {
        byte[] byteArray = {5, 8, 1};
        value.setB(ByteBuffer.wrap(byteArray));
        // Each argument is well formed on its own, but B and N mixed in one IN list raise the
        // IN-specific datatypes message.
        attributeValueList.add(new AttributeValue().withB(ByteBuffer.wrap(byteArray)));
        attributeValueList.add(new AttributeValue().withN("8"));
        doFailingTest(IN, value, attributeValueList, LocalDBClientExceptionMessage.INVALID_COMPARISON_IN_DATATYPES.getMessage());
    }
    @Test public void noDatatypeIN() {
        value.setS("String");
        attributeValueList.add(new AttributeValue().withS("String"));
        // The untyped argument comes second, so validation checks every argument, not just the
        // first.
        attributeValueList.add(new AttributeValue());
        doFailingTest(IN, value, attributeValueList, LocalDBClientExceptionMessage.INVALID_DATATYPE.getMessage());
    }
    @Test public void nonNumericIN() {
        value.setN("8");
        attributeValueList.add(new AttributeValue().withN("8"));
        // The bad number is the second argument, after a valid 8.
        attributeValueList.add(new AttributeValue().withN("Eight"));
        doFailingTest(IN, value, attributeValueList, LocalDBClientExceptionMessage.NON_NUMERIC_VALUE.getMessage());
    }
    @Test public void tooManyLE() {
        // LE, like LT, GE and GT below, takes exactly one argument; the template is filled with
        // the operator's name.
        value.setN("4");
        attributeValueList.add(new AttributeValue().withN("4"));
        attributeValueList.add(new AttributeValue().withN("5"));
        doFailingTest(LE, value, attributeValueList, String.format(LocalDBClientExceptionMessage.INVALID_NUMBER_OF_ARGUMENTS.getMessage(), "LE"));
    }
    @Test public void noDataLE() {
        value.setS("String");
        // No arguments gives the no-data message for LE.
        doFailingTest(LE, value, attributeValueList, LocalDBClientExceptionMessage.INVALID_COMPARISON_NO_DATA.getMessage());
    }
    @Test public void nullDataLE() {
        value.setN("8.9");
        // A null list also gets the no-data message.
        attributeValueList = null;
        doFailingTest(LE, value, attributeValueList, LocalDBClientExceptionMessage.INVALID_COMPARISON_NO_DATA.getMessage());
    }
    @Test public void setTypeLE() {
        value.setS("String");
        // The ordering operators reject a set argument with the sets message.
        attributeValueList.add(new AttributeValue().withSS("String", "Text"));
        doFailingTest(LE, value, attributeValueList, LocalDBClientExceptionMessage.INVALID_COMPARISON_SETS.getMessage());
    }
    @Test public void doubleDatatypeLE() {
        byte[] byteArray = {5, 8, 1};
        value.setB(ByteBuffer.wrap(byteArray));
        // An argument carrying both B and N types is rejected.
        attributeValueList.add(new AttributeValue().withB(ByteBuffer.wrap(byteArray)).withN("8"));
        doFailingTest(LE, value, attributeValueList, LocalDBClientExceptionMessage.DOUBLE_DATATYPE.getMessage());
    }
    @Test public void noDatatypeLE() {
        value.setS("String");
        // An untyped argument is rejected.
        attributeValueList.add(new AttributeValue());
        doFailingTest(LE, value, attributeValueList, LocalDBClientExceptionMessage.INVALID_DATATYPE.getMessage());
    }
    @Test public void nonNumericLE() {
        value.setN("8");
        // A non-numeric N argument is rejected for LE.
        attributeValueList.add(new AttributeValue().withN("Eight"));
        doFailingTest(LE, value, attributeValueList, LocalDBClientExceptionMessage.NON_NUMERIC_VALUE.getMessage());
    }
    @Test public void tooManyLT() {
        value.setN("4");
        attributeValueList.add(new AttributeValue().withN("4"));
        attributeValueList.add(new AttributeValue().withN("5"));
        // Two arguments exceed LT's limit of one.
        doFailingTest(LT, value, attributeValueList, String.format(LocalDBClientExceptionMessage.INVALID_NUMBER_OF_ARGUMENTS.getMessage(), "LT"));
    }
    @Test public void noDataLT() {
        value.setS("String");
        // An empty list gets the no-data message.
        doFailingTest(LT, value, attributeValueList, LocalDBClientExceptionMessage.INVALID_COMPARISON_NO_DATA.getMessage());
    }
    @Test public void nullDataLT() {
        value.setN("8.9");
        // A null list also gets the no-data message.
        attributeValueList = null;
        doFailingTest(LT, value, attributeValueList, LocalDBClientExceptionMessage.INVALID_COMPARISON_NO_DATA.getMessage());
    }
    @Test public void setTypeLT() {
        value.setS("String");
        // A set argument is rejected for LT.
        attributeValueList.add(new AttributeValue().withSS("String", "Text"));
        doFailingTest(LT, value, attributeValueList, LocalDBClientExceptionMessage.INVALID_COMPARISON_SETS.getMessage());
    }
    @Test public void doubleDatatypeLT() {
        byte[] byteArray = {5, 8, 1};
        value.setB(ByteBuffer.wrap(byteArray));
        // Two types on one argument are rejected.
        attributeValueList.add(new AttributeValue().withB(ByteBuffer.wrap(byteArray)).withN("8"));
        doFailingTest(LT, value, attributeValueList, LocalDBClientExceptionMessage.DOUBLE_DATATYPE.getMessage());
    }
    @Test public void noDatatypeLT() {
        value.setS("String");
        // An untyped argument is rejected.
        attributeValueList.add(new AttributeValue());
        doFailingTest(LT, value, attributeValueList, LocalDBClientExceptionMessage.INVALID_DATATYPE.getMessage());
    }
    @Test public void nonNumericLT() {
        value.setN("8");
        // "Eight" fails the numeric check.
        attributeValueList.add(new AttributeValue().withN("Eight"));
        doFailingTest(LT, value, attributeValueList, LocalDBClientExceptionMessage.NON_NUMERIC_VALUE.getMessage());
    }
    @Test public void tooManyGE() {
        value.setN("4");
        attributeValueList.add(new AttributeValue().withN("4"));
        attributeValueList.add(new AttributeValue().withN("5"));
        // Two arguments exceed GE's limit of one.
        doFailingTest(GE, value, attributeValueList, String.format(LocalDBClientExceptionMessage.INVALID_NUMBER_OF_ARGUMENTS.getMessage(), "GE"));
    }
    @Test public void noDataGE() {
        value.setS("String");
        // An empty list gets the no-data message.
        doFailingTest(GE, value, attributeValueList, LocalDBClientExceptionMessage.INVALID_COMPARISON_NO_DATA.getMessage());
    }
    @Test public void nullDataGE() {
        value.setN("8.9");
        // A null list also gets the no-data message.
        attributeValueList = null;
        doFailingTest(GE, value, attributeValueList, LocalDBClientExceptionMessage.INVALID_COMPARISON_NO_DATA.getMessage());
    }
    @Test public void setTypeGE() {
        value.setS("String");
        // A set argument is rejected for GE.
        attributeValueList.add(new AttributeValue().withSS("String", "Text"));
        doFailingTest(GE, value, attributeValueList, LocalDBClientExceptionMessage.INVALID_COMPARISON_SETS.getMessage());
    }
    @Test public void doubleDatatypeGE() {
        byte[] byteArray = {5, 8, 1};
        value.setB(ByteBuffer.wrap(byteArray));
        // Two types on one argument are rejected.
        attributeValueList.add(new AttributeValue().withB(ByteBuffer.wrap(byteArray)).withN("8"));
        doFailingTest(GE, value, attributeValueList, LocalDBClientExceptionMessage.DOUBLE_DATATYPE.getMessage());
    }
    @Test public void noDatatypeGE() {
        value.setS("String");
        // An untyped argument is rejected.
        attributeValueList.add(new AttributeValue());
        doFailingTest(GE, value, attributeValueList, LocalDBClientExceptionMessage.INVALID_DATATYPE.getMessage());
    }
    @Test public void nonNumericGE() {
        value.setN("8");
        // "Eight" fails the numeric check.
        attributeValueList.add(new AttributeValue().withN("Eight"));
        doFailingTest(GE, value, attributeValueList, LocalDBClientExceptionMessage.NON_NUMERIC_VALUE.getMessage());
    }
    @Test public void tooManyGT() {
        value.setN("4");
        attributeValueList.add(new AttributeValue().withN("4"));
        attributeValueList.add(new AttributeValue().withN("5"));
        // Two arguments exceed GT's limit of one.
        doFailingTest(GT, value, attributeValueList, String.format(LocalDBClientExceptionMessage.INVALID_NUMBER_OF_ARGUMENTS.getMessage(), "GT"));
    }
    @Test public void noDataGT() {
        value.setS("String");
        // An empty list gets the no-data message.
        doFailingTest(GT, value, attributeValueList, LocalDBClientExceptionMessage.INVALID_COMPARISON_NO_DATA.getMessage());
    }
    @Test public void nullDataGT() {
        value.setN("8.9");
        // A null list also gets the no-data message.
        attributeValueList = null;
        doFailingTest(GT, value, attributeValueList, LocalDBClientExceptionMessage.INVALID_COMPARISON_NO_DATA.getMessage());
    }
    @Test public void setTypeGT() {
        value.setS("String");
        // A set argument is rejected for GT.
        attributeValueList.add(new AttributeValue().withSS("String", "Text"));
        doFailingTest(GT, value, attributeValueList, LocalDBClientExceptionMessage.INVALID_COMPARISON_SETS.getMessage());
    }
    @Test public void doubleDatatypeGT() {
        byte[] byteArray = {5, 8, 1};
        value.setB(ByteBuffer.wrap(byteArray));
        // Two types on one argument are rejected.
        attributeValueList.add(new AttributeValue().withB(ByteBuffer.wrap(byteArray)).withN("8"));
        doFailingTest(GT, value, attributeValueList, LocalDBClientExceptionMessage.DOUBLE_DATATYPE.getMessage());
    }
    @Test public void noDatatypeGT() {
        value.setS("String");
        // An untyped argument is rejected.
        attributeValueList.add(new AttributeValue());
        doFailingTest(GT, value, attributeValueList, LocalDBClientExceptionMessage.INVALID_DATATYPE.getMessage());
    }
    @Test public void nonNumericGT() {
        value.setN("8");
        // "Eight" fails the numeric check.
        attributeValueList.add(new AttributeValue().withN("Eight"));
        doFailingTest(GT, value, attributeValueList, LocalDBClientExceptionMessage.NON_NUMERIC_VALUE.getMessage());
    }
    @Test public void tooManyBetween() {
        value.setN("4");
        attributeValueList.add(new AttributeValue().withN("4"));
        attributeValueList.add(new AttributeValue().withN("5"));
        attributeValueList.add(new AttributeValue().withN("8"));
        // BETWEEN needs exactly two arguments. Three raise BETWEEN's own message, not the general
        // argument-count template.
        doFailingTest(BETWEEN, value, attributeValueList, LocalDBClientExceptionMessage.INVALID_COMPARISON_BETWEEN.getMessage());
    }
    @Test public void tooFewBetween() {
        value.setN("4");
        attributeValueList.add(new AttributeValue().withN("4"));
        // One argument is too few and gets the same BETWEEN message.
        doFailingTest(BETWEEN, value, attributeValueList, LocalDBClientExceptionMessage.INVALID_COMPARISON_BETWEEN.getMessage());
    }
    @Test public void noDataBetween() {
        value.setS("String");
        // An empty list gets the no-data message rather than the BETWEEN count message.
        doFailingTest(BETWEEN, value, attributeValueList, LocalDBClientExceptionMessage.INVALID_COMPARISON_NO_DATA.getMessage());
    }
    @Test public void nullDataBetween() {
        value.setN("8.9");
        // A null list also gets the no-data message.
        attributeValueList = null;
        doFailingTest(BETWEEN, value, attributeValueList, LocalDBClientExceptionMessage.INVALID_COMPARISON_NO_DATA.getMessage());
    }
    @Test public void setTypeBetween() {
        value.setS("String");
        attributeValueList.add(new AttributeValue().withSS("String", "Text"));
        attributeValueList.add(new AttributeValue().withSS("String", "Other Text"));
        // Two set bounds raise the sets message.
        doFailingTest(BETWEEN, value, attributeValueList, LocalDBClientExceptionMessage.INVALID_COMPARISON_SETS.getMessage());
    }
    @Test public void wrongOrderBetween() {
        value.setN("4");
        attributeValueList.add(new AttributeValue().withN("5"));
        attributeValueList.add(new AttributeValue().withN("4"));
        // The bounds must be ascending. A lower bound of 5 above an upper bound of 4 raises the
        // pivots message, even though the value 4 would sit on one of them.
        doFailingTest(BETWEEN, value, attributeValueList, LocalDBClientExceptionMessage.INVALID_BETWEEN_PIVOTS.getMessage());
    }
    @Test public void doubleDatatypeBetween() {
        byte[] byteArray = {5, 8, 1};
        value.setB(ByteBuffer.wrap(byteArray));
        attributeValueList.add(new AttributeValue().withB(ByteBuffer.wrap(byteArray)).withN("8"));
        attributeValueList.add(new AttributeValue().withB(ByteBuffer.wrap(byteArray)));
        // Only the first bound carries two types, and that is enough for the double-datatype
        // message.
        doFailingTest(BETWEEN, value, attributeValueList, LocalDBClientExceptionMessage.DOUBLE_DATATYPE.getMessage());
    }
    @Test public void inconsistentTypesBetween() {
        value.setN("4");
        attributeValueList.add(new AttributeValue().withN("5"));
        attributeValueList.add(new AttributeValue().withS("7"));
        // A number bound and a string bound disagree. "7" stays a string even though it looks
        // numeric, and BETWEEN reports inconsistent types, a different message from the one IN
        // uses.
        doFailingTest(BETWEEN, value, attributeValueList, LocalDBClientExceptionMessage.INCONSISTENT_TYPES.getMessage());
    }
    @Test public void noDatatypeBetween() {
        value.setS("String");
        attributeValueList.add(new AttributeValue());
        attributeValueList.add(new AttributeValue());
        // Both bounds are untyped and get the invalid-datatype message.
        doFailingTest(BETWEEN, value, attributeValueList, LocalDBClientExceptionMessage.INVALID_DATATYPE.getMessage());
    }
    @Test public void nonNumericBetween() {
        value.setN("8");
        attributeValueList.add(new AttributeValue().withN("3"));
        attributeValueList.add(new AttributeValue().withN("Eight"));
        // The lower bound 3 is valid, but the upper bound "Eight" fails the numeric check.
        doFailingTest(BETWEEN, value, attributeValueList, LocalDBClientExceptionMessage.NON_NUMERIC_VALUE.getMessage());
    }
    @Test public void nonNullDataNotNull() {
        value.setN("63");
        attributeValueList.add(new AttributeValue().withN("23"));
        // NOT_NULL allows no arguments, so one argument raises the argument-count template filled
        // with "NOT_NULL".
        doFailingTest(NOT_NULL, value, attributeValueList, String.format(LocalDBClientExceptionMessage.INVALID_NUMBER_OF_ARGUMENTS.getMessage(), "NOT_NULL"));
    }
    @Test public void nonNullDataNull() {
        value.setN("63");
        attributeValueList.add(new AttributeValue().withN("23"));
        // NULL likewise allows no arguments; the template is filled with "NULL".
        doFailingTest(NULL, value, attributeValueList, String.format(LocalDBClientExceptionMessage.INVALID_NUMBER_OF_ARGUMENTS.getMessage(), "NULL"));
    }
    @Test public void tooManyContains() {
        value.setN("4");
        attributeValueList.add(new AttributeValue().withN("4"));
        attributeValueList.add(new AttributeValue().withN("5"));
        // CONTAINS takes exactly one argument.
        doFailingTest(CONTAINS, value, attributeValueList, String.format(LocalDBClientExceptionMessage.INVALID_NUMBER_OF_ARGUMENTS.getMessage(), "CONTAINS"));
    }
    @Test public void noDataContains() {
        value.setS("String");
        // An empty list gets the no-data message.
        doFailingTest(CONTAINS, value, attributeValueList, LocalDBClientExceptionMessage.INVALID_COMPARISON_NO_DATA.getMessage());
    }
    @Test public void nullDataContains() {
        value.setN("8.9");
        // A null list also gets the no-data message.
        attributeValueList = null;
        doFailingTest(CONTAINS, value, attributeValueList, LocalDBClientExceptionMessage.INVALID_COMPARISON_NO_DATA.getMessage());
    }
    @Test public void setTypeContains() {
        value.setS("String");
        // The argument must be a single value. A set argument raises the sets message even though
        // the stored value is a plain string.
        attributeValueList.add(new AttributeValue().withSS("String", "Text"));
        doFailingTest(CONTAINS, value, attributeValueList, LocalDBClientExceptionMessage.INVALID_COMPARISON_SETS.getMessage());
    }
    @Test public void doubleDatatypeContains() {
        byte[] byteArray = {5, 8, 1};
        value.setB(ByteBuffer.wrap(byteArray));
        // Two types on one argument are rejected.
        attributeValueList.add(new AttributeValue().withB(ByteBuffer.wrap(byteArray)).withN("8"));
        doFailingTest(CONTAINS, value, attributeValueList, LocalDBClientExceptionMessage.DOUBLE_DATATYPE.getMessage());
    }
    @Test public void noDatatypeContains() {
        value.withSS("String", "Text");
        // The stored value is a valid string set; only the untyped argument causes the failure.
        attributeValueList.add(new AttributeValue());
        doFailingTest(CONTAINS, value, attributeValueList, LocalDBClientExceptionMessage.INVALID_DATATYPE.getMessage());
    }
    @Test public void nonNumericContains() {
        value.withNS("8", "30");
        // The number set is valid; the argument "Eight" is what fails the numeric check.
        attributeValueList.add(new AttributeValue().withN("Eight"));
        doFailingTest(CONTAINS, value, attributeValueList, LocalDBClientExceptionMessage.NON_NUMERIC_VALUE.getMessage());
    }
    @Test public void tooManyNotContains() {
        value.setN("4");
        attributeValueList.add(new AttributeValue().withN("4"));
        attributeValueList.add(new AttributeValue().withN("5"));
        // NOT_CONTAINS shares CONTAINS's argument rules, starting with a limit of one argument.
        doFailingTest(NOT_CONTAINS, value, attributeValueList, String.format(LocalDBClientExceptionMessage.INVALID_NUMBER_OF_ARGUMENTS.getMessage(), "NOT_CONTAINS"));
    }
    @Test public void noDataNotContains() {
        value.setS("String");
        // An empty list gets the no-data message.
        doFailingTest(NOT_CONTAINS, value, attributeValueList, LocalDBClientExceptionMessage.INVALID_COMPARISON_NO_DATA.getMessage());
    }
    @Test public void nullDataNotContains() {
        value.setN("8.9");
        // A null list also gets the no-data message.
        attributeValueList = null;
        doFailingTest(NOT_CONTAINS, value, attributeValueList, LocalDBClientExceptionMessage.INVALID_COMPARISON_NO_DATA.getMessage());
    }
    @Test public void setTypeNotContains() {
        value.setS("String");
        // A set argument raises the sets message.
        attributeValueList.add(new AttributeValue().withSS("String", "Text"));
        doFailingTest(NOT_CONTAINS, value, attributeValueList, LocalDBClientExceptionMessage.INVALID_COMPARISON_SETS.getMessage());
    }
    @Test public void doubleDatatypeNotContains() {
        byte[] byteArray = {5, 8, 1};
        value.setB(ByteBuffer.wrap(byteArray));
        // Two types on one argument are rejected.
        attributeValueList.add(new AttributeValue().withB(ByteBuffer.wrap(byteArray)).withN("8"));
        doFailingTest(NOT_CONTAINS, value, attributeValueList, LocalDBClientExceptionMessage.DOUBLE_DATATYPE.getMessage());
    }
    @Test public void noDatatypeNotContains() {
        value.withSS("String", "Text");
        // An untyped argument is rejected against a valid string set.
        attributeValueList.add(new AttributeValue());
        doFailingTest(NOT_CONTAINS, value, attributeValueList, LocalDBClientExceptionMessage.INVALID_DATATYPE.getMessage());
    }
    @Test public void nonNumericNotContains() {
        value.withNS("8", "30");
        // "Eight" fails the numeric check against a valid number set.
        attributeValueList.add(new AttributeValue().withN("Eight"));
        doFailingTest(NOT_CONTAINS, value, attributeValueList, LocalDBClientExceptionMessage.NON_NUMERIC_VALUE.getMessage());
    }
    @Test public void tooManyBegins() {
        value.setS("4");
        attributeValueList.add(new AttributeValue().withS("4"));
        attributeValueList.add(new AttributeValue().withS("5"));
        // BEGINS_WITH takes exactly one argument, here two string prefixes.
        doFailingTest(BEGINS_WITH, value, attributeValueList, String.format(LocalDBClientExceptionMessage.INVALID_NUMBER_OF_ARGUMENTS.getMessage(), "BEGINS_WITH"));
    }
    @Test public void numberTypeBegins() {
        value.setN("45");
        attributeValueList.add(new AttributeValue().withN("4"));
        // Numbers cannot serve as prefixes: an N argument against an N value raises the
        // begins-datatype message.
        doFailingTest(BEGINS_WITH, value, attributeValueList, LocalDBClientExceptionMessage.INVALID_COMPARISON_DATATYPE_BEGINS.getMessage());
    }
    @Test public void noDataBegins() {
        value.setS("String");
        // An empty list gets the no-data message.
        doFailingTest(BEGINS_WITH, value, attributeValueList, LocalDBClientExceptionMessage.INVALID_COMPARISON_NO_DATA.getMessage());
    }
    @Test public void nullDataBegins() {
        value.setN("8.9");
        // A null list also gets the no-data message.
        attributeValueList = null;
        doFailingTest(BEGINS_WITH, value, attributeValueList, LocalDBClientExceptionMessage.INVALID_COMPARISON_NO_DATA.getMessage());
    }
    @Test public void setTypeBegins() {
        value.setS("String");
        // A set argument raises the begins-datatype message here, not the sets message the other
        // operators use.
        attributeValueList.add(new AttributeValue().withSS("String", "Text"));
        doFailingTest(BEGINS_WITH, value, attributeValueList, LocalDBClientExceptionMessage.INVALID_COMPARISON_DATATYPE_BEGINS.getMessage());
    }
    @Test public void doubleDatatypeBegins() {
        byte[] byteArray = {5, 8, 1};
        value.setB(ByteBuffer.wrap(byteArray));
        // Two types on one argument give the double-datatype message.
        attributeValueList.add(new AttributeValue().withB(ByteBuffer.wrap(byteArray)).withN("8"));
        doFailingTest(BEGINS_WITH, value, attributeValueList, LocalDBClientExceptionMessage.DOUBLE_DATATYPE.getMessage());
    }
    @Test public void noDatatypeBegins() {
        value.setS("String");
        // An untyped argument gives the invalid-datatype message.
        attributeValueList.add(new AttributeValue());
        doFailingTest(BEGINS_WITH, value, attributeValueList, LocalDBClientExceptionMessage.INVALID_DATATYPE.getMessage());
    }
}
