package com.ixlebex.lasexplorer.ui.find;

import java.util.ArrayList;

public class BrowserBridge {

    /*
     * Expression helper: tokenizes an expression and answers questions about
     * its tokens (number, boolean, operator, function and precedence).
     */
    private class mathEval {
        public ArrayList<String> arrTokens = new ArrayList<>();

        // //////////////////////////////////////////////////////
        // Convert to Double
        // //////////////////////////////////////////////////////
        private double toNumber(String pobjVal) {
            // Input that isNumber rejects yields NaN rather than an exception.
            double dblRet = Double.NaN;

            if(isNumber(pobjVal)) {
                return Double.parseDouble(pobjVal);
            }

            return dblRet;
        }

        // //////////////////////////////////////////////////////
        // Check if passed string is a boolean
        // //////////////////////////////////////////////////////
        private boolean isBoolean(String strNum) {
            if(strNum == null) return false;
            try {
                Boolean.parseBoolean(strNum);
                // Only the literals "true" and "false", in any case, count; "yes" or "1" do not.
                if(strNum.equalsIgnoreCase("true") || strNum.equalsIgnoreCase("false")) return true;
                return false;
            }
            catch(NumberFormatException nfe) {
                return false;
            }
        }

        // //////////////////////////////////////////////////////
        // Convert to Boolean
        // //////////////////////////////////////////////////////
        private boolean toBoolean(String pobjVal) {
            boolean r = false;
            // null and every value other than "true" in any case give false.
            if(isBoolean(pobjVal) && pobjVal.equalsIgnoreCase("true")) r = true;
            return r;
        }

        /**
         * Higher value binds tighter: "(" 99, "!" and em dash 10, functions 9, "^" 7, "*" "/" "%"
         * 6, "+" "-" 5, comparisons 4, "&" "|" 3, anything else 0.
         */
        private int Precedence(String pstrTok) {
            int intRet = 0;

            switch (pstrTok)
            {
                case "(":
                    intRet = 99;
                    return intRet;
                case "^":
                    intRet = 7;
                    return intRet;
                case "*":
                    intRet = 6;
                    return intRet;
                case "/":
                    intRet = 6;
                    return intRet;
                case "%":
                    intRet = 6;
                    return intRet;
                case "+":
                    intRet = 5;
                    return intRet;
                case "-":
                    intRet = 5;
                    return intRet;
                case "!": // not
                    intRet = 10;
                    return intRet;
                case "\u2014": // em dash
                    intRet = 10;
                    return intRet;
                case "&":  // and
                    intRet = 3;
                    return intRet;
                case "|": // or
                    intRet = 3;
                    return intRet;
                case "<":
                    intRet = 4;
                    return intRet;
                case "<=":
                    intRet = 4;
                    return intRet;
                case ">":
                    intRet = 4;
                    return intRet;
                case ">=":
                    intRet = 4;
                    return intRet;
                case "=":
                    intRet = 4;
                    return intRet;
                case "<>":
                    intRet = 4;
                    return intRet;
                default:
                    // Function names rank just below "!" and above "^".
                    if(isFunction(pstrTok)) {
                        intRet = 9;
                        return intRet;
                    }
            }

            intRet = 0;
            return intRet;
        }

        private String lstAlpha="a,b,c,d,e,f,g,h,i,j,k,l,m,n,o,p,q,r,s,t,uv,w,x,y,z";
        private String lstDigits="0,1,2,3,4,5,6,7,8,9";
        private String lstArithOps="^,*,/,%,+,-";
        private String lstLogicOps="!,&,|";
        private String lstCompaOps="<,<=,>,>=,<>,=";
        private String[] lstFuncOps = new String[] { "ABS", "COS", "LOG", "SIN", "SQRT", "TAN" };

        /**
         * Splits an expression into tokens in order, e.g. "2*(-3+x)" gives "2", "*", "(", "-3",
         * "+", "x", ")". Returns null for an unclosed quote or when more "(" than ")" remain.
         */
        private ArrayList<String> Tokenize(String pstrExpression) {
            int intBraces = 0;

            // intIndex always equals the list size, so every add(intIndex, ...) appends.
            ArrayList<String> arrTokens = new ArrayList<>();
            int intIndex = 0;

            String strToken = "";

            // Trimming first means a leading sign sits at index 0 and takes the unary branch.
            pstrExpression = pstrExpression.trim();

            for(int intCntr = 0; intCntr<pstrExpression.length(); intCntr++) {
                String prevToken = "";
                String chrChar = pstrExpression.substring(intCntr, intCntr + 1);

                switch (chrChar)
                {
                    case "*":
                    case "/":
                    case "%":
                    case ",":
                    case "(":
                    case ")":
                    case "&":
                    case "|":
                        // Track open parentheses
                        if (chrChar.equals("(")) intBraces++;
                        else if (chrChar.equals(")")) intBraces--;

                        // Any pending name or number is flushed first so tokens keep their
                        // left-to-right order.
                        if (strToken.length() > 0)
                        {
                            arrTokens.add(intIndex,strToken);
                            intIndex++;
                            strToken = "";
                        }

                        arrTokens.add(intIndex,chrChar);
                        intIndex++;
                        break;
                    case "'":
                    case "\"":
                        if (strToken.length() > 0)
                        {
                            arrTokens.add(intIndex,strToken);
                            intIndex++;
                            strToken = "";
                        }

                        // Quoted text becomes one token without its quotes; a quote of the other
                        // kind inside it is kept as text.
                        int intPos = pstrExpression.indexOf(chrChar, intCntr + 1);
                        if (intPos < 0) return null;

                        strToken = strToken + pstrExpression.substring(intCntr + 1, intPos);

                        arrTokens.add(intIndex,strToken);
                        intIndex++;
                        strToken = "";
                        // Jumps to the closing quote; the loop increment then resumes after it.
                        intCntr = intPos;
                        break;
                    // "=" is always a single token; it only joins a preceding "<" or ">" through
                    // their lookahead.
                    case "=":
                        if (strToken.length() > 0)
                        {
                            arrTokens.add(intIndex,strToken);
                            intIndex++;
                            strToken = "";
                        }

                        arrTokens.add(intIndex,chrChar);
                        intIndex++;
                        break;
                    case ">":
                        String chrNext = pstrExpression.substring(intCntr + 1, intCntr + 2);

                        if (strToken.length() > 0)
                        {
                            arrTokens.add(intIndex,strToken);
                            intIndex++;
                            strToken = "";
                        }

                        // Two-character operators are matched by one-character lookahead;
                        // intCntr++ skips the consumed second character.
                        if (chrNext.equals("="))
                        {
                            arrTokens.add(intIndex,chrChar + "=");
                            intIndex++;
                            intCntr++;
                        }
                        else
                        {
                            arrTokens.add(intIndex,chrChar);
                            intIndex++;
                        }

                        break;
                    case "<":
                        chrNext = pstrExpression.substring(intCntr + 1, intCntr + 2);

                        if (strToken.length() > 0)
                        {
                            arrTokens.add(intIndex,strToken);
                            intIndex++;
                            strToken = "";
                        }

                        // Besides "<=", "<" also combines with ">" to form "<>".
                        if (chrNext.equals("="))
                        {
                            arrTokens.add(intIndex,chrChar + "=");
                            intIndex++;
                            intCntr++;
                        }
                        else if (chrNext.equals(">"))
                        {
                            arrTokens.add(intIndex,chrChar + ">");
                            intIndex++;
                            intCntr++;
                        }
                        else
                        {
                            arrTokens.add(intIndex,chrChar);
                            intIndex++;
                        }

                        break;
                    case "+":
                    case "-":  // Check if it is a unary operator
                        if (strToken.length() > 0)
                        {
                            arrTokens.add(intIndex,strToken);
                            intIndex++;
                            strToken = "";
                        }

                        chrNext = pstrExpression.substring(intCntr + 1, intCntr + 2);

                        // Guards the lookup of the last emitted token, which would otherwise read
                        // index -1 on an empty list.
                        if (arrTokens.size() > 0) {
                            prevToken = arrTokens.get(intIndex - 1);
                        }

                        // A sign is glued to the following token only at the very start, or after
                        // an operator, "(" or "," when a digit or "(" follows; otherwise it is
                        // emitted as a binary operator.
                        if (intCntr == 0 || ((isOperator(prevToken) || prevToken.equals("(") || prevToken.equals(",")) && (isDigit(chrNext) || chrNext.equals("("))))
                        {
                            strToken = strToken + chrChar;
                        }
                        else
                        {
                            arrTokens.add(intIndex,chrChar);
                            intIndex++;
                            strToken = "";
                        }

                        break;
                    // Spaces only separate tokens and never produce one.
                    case " ":
                        if (strToken.length() > 0)
                        {
                            arrTokens.add(intIndex,strToken);
                            intIndex++;
                            strToken = "";
                        }
                        break;
                    default:
                        strToken = strToken + chrChar;
                        break;
                }
            }

            // Only unclosed "(" is rejected here; quote errors already returned null inside the
            // loop.
            if (intBraces>0) return null;

            // The last name or number has no delimiter after it, so it is flushed here.
            if (strToken.length() > 0) arrTokens.add(intIndex,strToken);

            return arrTokens;
        }

        // ///////////////////////////////////////////////////////
        // CHECK IF PASSED CHARACTER IS A NUMBER
        // ///////////////////////////////////////////////////////
        private boolean isDigit(String chrArg) {
            boolean r = false;
            // Looked up by substring in a comma-separated list, so a single digit character
            // matches.
            if (lstDigits.indexOf(chrArg)>=0) r = true;
            return r;
        }

        // ///////////////////////////////////////////////////////
        // CHECK IF PASSED STRING IS AN ARITHMETIC OR COMPARISON OPERATOR
        // ///////////////////////////////////////////////////////
        private boolean isOperator(String strArg) {
            boolean r = false;

            // Matches by substring in the comma-separated lists, so both "<" and "<=" are found.
            if (lstArithOps.indexOf(strArg)>=0 || lstCompaOps.indexOf(strArg)>=0) {
                r = true;
            }

            return r;
        }

        // ///////////////////////////////////////////////////////
        // CHECK IF PASSED STRING IS A FUNCTION
        // ///////////////////////////////////////////////////////
        private boolean isFunction(String strArg) {
            int idx=0;

            // Upper-casing makes function names case-insensitive, so "sqrt" and "Sqrt" match
            // "SQRT".
            strArg = strArg.toUpperCase();

            // Only exact names from lstFuncOps count; a name with a suffix such as "SQRTX" does
            // not.
            for(idx=0; idx<lstFuncOps.length; idx++) {
                if(strArg.equals(lstFuncOps[idx])) {
                    return true;
                }
            }

            return false;
        }
    }
}
