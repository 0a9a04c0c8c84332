/*
 * Reads a Currency from the StAX stream: currencyCode is taken as a string and currencyValue is
 * parsed as a Double, each matched only at the target depth. Parsing ends at the end of the
 * document or when an end element drops the depth below its value on entry.
 */
package com.amazonaws.services.gtsexternalsecurity.model.transform;

import com.amazonaws.services.gtsexternalsecurity.model.Currency;
import com.amazonaws.transform.SimpleTypeStaxUnmarshallers.DoubleStaxUnmarshaller;
import com.amazonaws.transform.SimpleTypeStaxUnmarshallers.StringStaxUnmarshaller;
import com.amazonaws.transform.StaxUnmarshallerContext;
import com.amazonaws.transform.Unmarshaller;

import javax.xml.stream.events.XMLEvent;

/**
 * Currency StAX Unmarshaller
 */
public class CurrencyStaxUnmarshaller
        implements Unmarshaller<Currency, StaxUnmarshallerContext> {

    public Currency unmarshall(StaxUnmarshallerContext context) throws Exception {
        Currency currency = new Currency();
        int originalDepth = context.getCurrentDepth();
        int targetDepth = originalDepth + 1;

        // From the very start of the document the fields sit two levels lower, so the target depth
        // becomes entry depth plus three.
        if (context.isStartOfDocument()) {
            targetDepth += 2;
        }

        while (true) {
            XMLEvent xmlEvent = context.nextEvent();
            if (xmlEvent.isEndDocument()) {
                return currency;
            }
            if (xmlEvent.isAttribute() || xmlEvent.isStartElement()) {
                if (context.testExpression("currencyCode", targetDepth)) {
                    currency.setCurrencyCode(StringStaxUnmarshaller.getInstance().unmarshall(context));
                    continue;
                }
                if (context.testExpression("currencyValue", targetDepth)) {
                    // The amount is converted by the shared Double unmarshaller, so the object
                    // holds a number, not the raw text.
                    currency.setCurrencyValue(DoubleStaxUnmarshaller.getInstance().unmarshall(context));
                    continue;
                }
            } else if (xmlEvent.isEndElement()) {
                // Field end elements keep the depth at or above the entry depth; only the
                // enclosing element's end returns.
                if (context.getCurrentDepth() < originalDepth) {
                    return currency;
                }
            }
        }
    }

    private static CurrencyStaxUnmarshaller instance;

    public static CurrencyStaxUnmarshaller getInstance() {
        // Created on the first call and reused afterwards.
        if (instance == null) {
            instance = new CurrencyStaxUnmarshaller();
        }
        return instance;
    }

}
