package com.amazonaws.services.dynamodbv2.local.shared.access;

import static com.amazonaws.services.dynamodbv2.local.shared.exceptions.LocalDBClientExceptionMessage.*;

import com.amazonaws.AmazonServiceException;
import com.amazonaws.services.dynamodbv2.model.AttributeValue;

import java.math.BigDecimal;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The comparison operators of DynamoDB conditions (key conditions, scan filters, expected values).
 * isValidAttributeList checks an operator's argument list; evaluate compares an item's attribute
 * (null when the item has none) with it. Numbers compare by value, strings by their UTF-8 bytes and
 * binaries by their bytes, both unsigned.
 */
public enum LocalDBComparisonOperator {
    EQ(1), NE(1), LE(1), LT(1), GE(1), GT(1), NULL(0), NOT_NULL(0),
    CONTAINS(1), NOT_CONTAINS(1), BEGINS_WITH(1), IN(-1), BETWEEN(2);

    /** Number of arguments the operator takes; -1 for one or more. */
    private final int arguments;

    LocalDBComparisonOperator(int arguments) {
        this.arguments = arguments;
    }

    /**
     * Returns true if the arguments suit this operator, else throws an AmazonServiceException whose
     * message is the bare LocalDBClientExceptionMessage text.
     */
    public boolean isValidAttributeList(List<AttributeValue> attributeValueList) {
        int size = attributeValueList == null ? 0 : attributeValueList.size();
        if (arguments == 0 && size != 0 || arguments == 1 && size > 1) {
            throw invalid(String.format(INVALID_NUMBER_OF_ARGUMENTS.getMessage(), name()));
        }
        if (arguments == 0) {
            return true;
        }
        if (size == 0) {
            throw invalid(INVALID_COMPARISON_NO_DATA.getMessage());
        }
        if (this == BETWEEN && size != 2) {
            throw invalid(INVALID_COMPARISON_BETWEEN.getMessage());
        }
        Set<String> types = new HashSet<String>();
        for (AttributeValue argument : attributeValueList) {
            String type = type(argument);
            if (type == null) {
                throw invalid(INVALID_DATATYPE.getMessage());
            }
            if (this == BEGINS_WITH && !type.equals("S") && !type.equals("B")) {
                throw invalid(INVALID_COMPARISON_DATATYPE_BEGINS.getMessage());
            }
            if (type.length() == 2 && this != EQ && this != NE) {
                throw invalid(INVALID_COMPARISON_SETS.getMessage());
            }
            List<String> numbers = type.equals("N") ? Collections.singletonList(argument.getN())
                    : type.equals("NS") ? argument.getNS() : Collections.<String>emptyList();
            for (String number : numbers) {
                try {
                    new BigDecimal(number);
                } catch (NumberFormatException e) {
                    throw invalid(NON_NUMERIC_VALUE.getMessage());
                }
            }
            types.add(type);
        }
        if (types.size() > 1) {
            throw invalid(this == IN ? INVALID_COMPARISON_IN_DATATYPES.getMessage() : INCONSISTENT_TYPES.getMessage());
        }
        if (this == BETWEEN && compare(attributeValueList.get(0), attributeValueList.get(1)) > 0) {
            throw invalid(INVALID_BETWEEN_PIVOTS.getMessage());
        }
        return true;
    }

    /**
     * Whether value (the left operand) stands in this relation to the arguments. An argument of
     * another type than the value gives false (true for NE and NOT_CONTAINS).
     */
    public boolean evaluate(List<AttributeValue> attributeValueList, AttributeValue value) {
        switch (this) {
            case NULL:
                return value == null;
            case NOT_NULL:
                return value != null;
            case NE:
                return !EQ.evaluate(attributeValueList, value);
            case NOT_CONTAINS:
                return !CONTAINS.evaluate(attributeValueList, value);
            case IN:
                for (AttributeValue argument : attributeValueList) {
                    if (EQ.evaluate(Collections.singletonList(argument), value)) {
                        return true;
                    }
                }
                return false;
            default:
                break;
        }
        String type = value == null ? null : type(value);
        AttributeValue argument = attributeValueList.get(0);
        String argumentType = type(argument);
        switch (this) {
            case EQ:
                return argumentType.equals(type) && members(value).equals(members(argument));
            case CONTAINS:
                if (argumentType.equals(type) && (type.equals("S") || type.equals("B"))) {
                    byte[] whole = bytes(value);
                    byte[] part = bytes(argument);
                    for (int i = 0; i + part.length <= whole.length; i++) {
                        if (Arrays.equals(whole, i, i + part.length, part, 0, part.length)) {
                            return true;
                        }
                    }
                    return false;
                }
                return (argumentType + "S").equals(type) && members(value).containsAll(members(argument));
            case BEGINS_WITH:
                if (!argumentType.equals(type)) {
                    return false;
                }
                byte[] bytes = bytes(value);
                byte[] prefix = bytes(argument);
                return bytes.length >= prefix.length && Arrays.equals(bytes, 0, prefix.length, prefix, 0, prefix.length);
            case BETWEEN:
                return argumentType.equals(type) && compare(value, argument) >= 0
                        && compare(value, attributeValueList.get(1)) <= 0;
            default:
                if (!argumentType.equals(type)) {
                    return false;
                }
                int order = compare(value, argument);
                return this == LE ? order <= 0 : this == LT ? order < 0 : this == GE ? order >= 0 : order > 0;
        }
    }

    /** The one data type (S, N, B, SS, NS, BS) the value holds, null for none. */
    private static String type(AttributeValue value) {
        String type = null;
        int count = 0;
        Object[] fields = {value.getS(), value.getN(), value.getB(), value.getSS(), value.getNS(), value.getBS()};
        String[] names = {"S", "N", "B", "SS", "NS", "BS"};
        for (int i = 0; i < fields.length; i++) {
            if (fields[i] != null) {
                type = names[i];
                count++;
            }
        }
        if (count > 1) {
            throw invalid(DOUBLE_DATATYPE.getMessage());
        }
        return type;
    }

    /** The value's members in comparable form: a scalar as a set of one, numbers without trailing zeros. */
    private static Set<Object> members(AttributeValue value) {
        Set<Object> members = new HashSet<Object>();
        if (value.getS() != null) {
            members.add(value.getS());
        } else if (value.getN() != null) {
            members.add(new BigDecimal(value.getN()).stripTrailingZeros());
        } else if (value.getB() != null) {
            members.add(value.getB());
        } else if (value.getNS() != null) {
            for (String number : value.getNS()) {
                members.add(new BigDecimal(number).stripTrailingZeros());
            }
        } else if (value.getSS() != null) {
            members.addAll(value.getSS());
        } else {
            members.addAll(value.getBS());
        }
        return members;
    }

    /** Orders two scalars of one type. */
    private static int compare(AttributeValue left, AttributeValue right) {
        if (left.getN() != null) {
            return new BigDecimal(left.getN()).compareTo(new BigDecimal(right.getN()));
        }
        return Arrays.compareUnsigned(bytes(left), bytes(right));
    }

    /** The bytes of an S (UTF-8) or B value, leaving the buffer's position as it is. */
    private static byte[] bytes(AttributeValue value) {
        if (value.getS() != null) {
            return value.getS().getBytes(StandardCharsets.UTF_8);
        }
        ByteBuffer buffer = value.getB().duplicate();
        byte[] bytes = new byte[buffer.remaining()];
        buffer.get(bytes);
        return bytes;
    }

    /** A client error whose getMessage() is the bare text, without the service details. */
    private static AmazonServiceException invalid(String message) {
        AmazonServiceException exception = new AmazonServiceException(message) {
            private static final long serialVersionUID = 1L;

            @Override
            public String getMessage() {
                return getErrorMessage();
            }
        };
        exception.setErrorCode("ValidationException");
        exception.setErrorType(AmazonServiceException.ErrorType.Client);
        exception.setStatusCode(400);
        return exception;
    }
}
