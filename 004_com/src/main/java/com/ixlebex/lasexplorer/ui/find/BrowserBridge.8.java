package com.ixlebex.lasexplorer.ui.find;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Formulas are evaluated as strings: every operand and result on the stacks is text, and numbers
 * are kept with exactly eight decimals.
 */
public class BrowserBridge {
    // Expression evaluator: turns infix tokens into postfix order and computes the result with a stack.
    private class mathEval {
        /**
         * The pattern always gives eight decimals and at least one integer digit: 2.5 becomes
         * "2.50000000" and 1/3 becomes "0.33333333".
         */
        private DecimalFormat df8 = new DecimalFormat("0.00000000");

        public String strInFix = null;
        public ArrayList<String> arrTokens = new ArrayList<String>();
        public ArrayList<String> arrPostFix = new ArrayList<String>();

        /**
         * Returns the result as text, or null when the expression cannot be evaluated; there are
         * no exceptions for bad operands or a wrong operand count.
         */
        public String evaluate(String pstrExp) {
            double dblVal1 = 0;
            double dblVal2 = 0;
            int intIndex = 0;
            String strOp = "";
            String strTok = "";
            strInFix = pstrExp;
            // Both lists are cleared, so the next check always runs parse() and nothing from a
            // previous expression is reused.
            arrTokens = null;
            arrPostFix = null;
            ArrayList<String> parrExp = new ArrayList<String>();
            mathStack myStack = null;
            if (arrPostFix == null) {
                parse();
            }
            // An empty postfix list means there is nothing to evaluate, so the result is null.
            if (arrPostFix.size() == 0) {
                return null;
            }
            parrExp = arrPostFix;
            if (parrExp == null) {
                return null;
            }
            if (parrExp.size() == 0) {
                return null;
            }

            myStack = new mathStack();

            for (intIndex = 0; intIndex < parrExp.size(); intIndex++) {
                strTok = parrExp.get(intIndex);
                switch (strTok) {
                    // The marker records where a function's arguments start on the stack;
                    // HandleFunctions pops back down to it.
                    case "Ø": // Mark
                        myStack.Push(strTok);
                        break;
                    // The em dash is the unary minus made by InFixToPostFix, kept apart from
                    // binary "-"; it takes a single operand.
                    case "—": // unary negation
                        if (myStack.IsEmpty()) {
                            return null;
                        }
                        String objOp1 = null;
                        String objOp2 = null;

                        // unary operator
                        objOp1 = myStack.Pop();
                        double dblNo = toNumber(objOp1);
                        // A NaN from toNumber means the operand was not numeric, and evaluation
                        // ends with null.
                        if (Double.isNaN(dblNo)) {
                            return null;
                        }
                        dblNo = 0.0d - dblNo;
                        myStack.Push(df8.format(dblNo));
                        break;
                    case "+":
                    case "-":
                        if (myStack.IsEmpty()) return null;
                        if (myStack.Size() < 2) {
                            return null;
                        }

                        objOp1 = null;
                        objOp2 = null;
                        String objTmp1 = null;
                        String objTmp2 = null;

                        strOp = (strTok.equals("+")) ? "Addition" : "Substraction";

                        // The right operand is on top, so it is popped first; for "10 4 -" the
                        // result is 10 - 4 = 6, not -4.
                        objOp2 = myStack.Pop();
                        objOp1 = myStack.Pop();

                        // Addition and subtraction accept only numeric operands; anything else
                        // ends evaluation with null.
                        if (isNumber(objOp1) && isNumber(objOp2)) {
                            if (isNumber(objOp1) && isNumber(objOp2)) {
                                dblVal1 = toNumber(objOp1);
                                dblVal2 = toNumber(objOp2);
                                if (strTok.equals("+")) {
                                    // Results are rounded to eight decimals before the next step,
                                    // so 0.1 + 0.2 is stored as "0.30000000" and later compares
                                    // equal to 0.3.
                                    myStack.Push(df8.format(dblVal1 + dblVal2));
                                } else {
                                    myStack.Push(df8.format(dblVal1 - dblVal2));
                                }
                            } else {
                                // concat strings
                                if (strTok.equals("+")) {
                                    myStack.Push(objOp1 + objOp2);
                                } else {
                                    return null;
                                }
                            }
                        } else {
                            return null;
                        }
                        break;
                    case "&":
                    case "|":
                        // Unlike the other operators, a missing operand here gives an empty string
                        // rather than null.
                        if (myStack.IsEmpty()) return "";
                        if (myStack.Size() < 2) {
                            return "";
                        }

                        objOp1 = null;
                        objOp2 = null;
                        objTmp1 = null;
                        objTmp2 = null;
                        objOp2 = myStack.Pop();
                        objOp1 = myStack.Pop();
                        // Both operands must be booleans; they are normalized through toBoolean
                        // before being combined.
                        if (isBoolean(objOp1) && isBoolean(objOp2)) {
                            objTmp1 = toBoolean(objOp1) + "";
                            objTmp2 = toBoolean(objOp2) + "";
                            if (strTok.equals("&")) {
                                myStack.Push((toBoolean(objTmp1) && toBoolean(objTmp2)) + "");
                            } else if (strTok.equals("|")) {
                                myStack.Push((toBoolean(objTmp1) || toBoolean(objTmp2)) + "");
                            }
                        } else {
                            return null;
                        }
                        break;
                    case "=":
                    case ">":
                    case "<":
                    case ">=":
                    case "<=":
                    case "<>":
                        if (myStack.IsEmpty()) return null;
                        if (myStack.Size() < 2) {
                            return null;
                        }

                        objOp1 = null;
                        objOp2 = null;
                        objTmp1 = null;
                        objTmp2 = null;
                        // As with arithmetic, the right operand is popped first, so "5 3 >" tests
                        // 5 > 3.
                        objOp2 = myStack.Pop();
                        objOp1 = myStack.Pop();
                        // Two numbers are compared as doubles and the result is pushed as "true"
                        // or "false".
                        if (isNumber(objOp1) && isNumber(objOp2)) {
                            dblVal1 = toNumber(objOp1);
                            dblVal2 = toNumber(objOp2);
                            if (strTok.equals("=")) {
                                myStack.Push((dblVal1 == dblVal2) + "");
                            } else if (strTok.equals("<>")) {
                                myStack.Push((dblVal1 != dblVal2) + "");
                            } else if (strTok.equals(">")) {
                                myStack.Push((dblVal1 > dblVal2) + "");
                            } else if (strTok.equals("<")) {
                                myStack.Push((dblVal1 < dblVal2) + "");
                            } else if (strTok.equals("<=")) {
                                myStack.Push((dblVal1 <= dblVal2) + "");
                            } else if (strTok.equals(">=")) {
                                myStack.Push((dblVal1 >= dblVal2) + "");
                            }
                        } else {
                            // check for boolean
                            if (isBoolean(objOp1) && isBoolean(objOp2)) {
                                if (strTok.equals("=") || strTok.equals("<>")) {
                                    objTmp1 = toBoolean(objOp1) + "";
                                    objTmp2 = toBoolean(objOp2) + "";
                                    if (strTok.equals("=")) {
                                        myStack.Push((toBoolean(objTmp1) == toBoolean(objTmp2)) + "");
                                    } else if (strTok.equals("<>")) {
                                        myStack.Push((toBoolean(objTmp1) ^ toBoolean(objTmp2)) + "");
                                    }
                                } else {
                                    return null;
                                }
                            } else {
                                return null;
                            }
                        }
                        break;
                    case "!": // ! (unary negation)
                        if (myStack.IsEmpty()) {
                            return null;
                        }
                        objOp1 = null;
                        objOp2 = null;

                        // unary operator
                        objOp1 = myStack.Pop();
                        // Logical not needs a single boolean operand.
                        if (!isBoolean(objOp1)) {
                            return null;
                        }
                        myStack.Push(!toBoolean(objOp1) + "");
                        break;
                    case "*":
                    case "/":
                    case "^":
                    case "%":
                        if (myStack.IsEmpty()) return null;

                        if (myStack.Size() < 2) {
                            return null;
                        }
                        objOp1 = null;
                        objOp2 = null;
                        // The order matters here too: "2 3 ^" is 2 to the power 3 and "7 2 %" is 7
                        // % 2.
                        objOp2 = myStack.Pop();
                        objOp1 = myStack.Pop();

                        dblVal1 = toNumber(objOp1);
                        dblVal2 = toNumber(objOp2);

                        // A non-numeric operand of *, /, ^ or % turns into NaN and makes the
                        // result null.
                        if (Double.isNaN(dblVal1) || Double.isNaN(dblVal2)) {
                            return null;
                        }
                        if (strTok.equals("^")) {
                            myStack.Push(df8.format(Math.pow(dblVal1, dblVal2)));
                        } else if (strTok.equals("*")) {
                            myStack.Push(df8.format(dblVal1 * dblVal2));
                        } else if (strTok.equals("/")) {
                            myStack.Push(df8.format(dblVal1 / dblVal2));
                        } else {
                            myStack.Push(df8.format(dblVal1 % dblVal2));
                        }
                        break;
                    default:
                        // Anything that is neither a value nor an operator is treated as a
                        // function name; a name HandleFunctions does not know pushes nothing.
                        if (isNumber(strTok) || isBoolean(strTok)) {
                            myStack.Push(strTok);
                        } else {
                            HandleFunctions(strTok, myStack);
                        }
                        break;
                }
            }
            // A result is given only when exactly one value is left; leftover operands mean a
            // malformed expression and give null.
            if ((!myStack.IsEmpty()) && (myStack.Size() <= 1)) {
                return myStack.Pop();
            } else {
                return null;
            }
        }

        /**
         * Shunting-yard conversion: operands go to the output, and operators wait on the stack
         * until their precedence lets them out.
         */
        private ArrayList<String> InFixToPostFix(ArrayList<String> arrToks) {
            mathStack myStack = new mathStack();
            int intCntr = 0;
            int intIndex = 0;
            boolean blnStart = false;
            ArrayList<String> arrPFix = new ArrayList<String>();
            String strTok = "";
            String strTop = "";
            // intIndex always equals the size of arrPFix, so every add(intIndex, ...) appends.
            for (intCntr = 0; intCntr < arrToks.size(); intCntr++) {
                strTok = arrToks.get(intCntr);
                switch (strTok) {
                    case "+":
                    case "-":
                        // A minus is unary when it comes first, after another operator, or after
                        // "("; it becomes the em dash token and then falls through into the
                        // operator handling below.
                        if (strTok.equals("-")) {
                            String strPrev = null;
                            if (intCntr > 0) {
                                strPrev = arrToks.get(intCntr - 1);
                            }
                            // The token after a "+" or "-" is read here, so the list must not end
                            // with either.
                            String strNext = arrToks.get(intCntr + 1);
                            if (strPrev == null || isOperator(strPrev) || strPrev.equals("(")) {
                                strTok = "—";
                            }
                        }
                    case "*":
                    case "/":
                    case "^":
                    case "%":
                        // A unary plus has no effect, so it is dropped with continue; a binary
                        // plus falls through to the precedence handling.
                        if (strTok.equals("+")) {
                            String strPrev = null;
                            if (intCntr > 0) {
                                strPrev = arrToks.get(intCntr - 1);
                            }
                            String strNext = arrToks.get(intCntr + 1);
                            if (strPrev == null)
                                continue;
                            else {
                                if (isOperator(strPrev))
                                    continue;
                                else {
                                    // unary operator
                                    if (strPrev.equals("(")) {
                                        continue;
                                    }
                                }
                            }
                        }
                    case "=":
                    case ">":
                    case "<":
                    case ">=":
                    case "<=":
                    case "<>":
                    case "&":
                    case "|":
                        strTop = "";
                        if (!myStack.IsEmpty()) {
                            strTop = myStack.Get(0);
                        }
                        // An empty stack or an open parenthesis on top means there is nothing to
                        // compare against, so the operator is pushed straight away.
                        if ((myStack.IsEmpty()) || ((!myStack.IsEmpty()) && (strTop.equals("(")))) {
                            myStack.Push(strTok);
                            break;
                        }

                        if (Precedence(strTok) <= Precedence(strTop)) {
                            while (!myStack.IsEmpty()) {
                                strTop = myStack.Get(0);
                                if (strTop.equals("(")) {
                                    break;
                                }
                                // Using ">=" also lets out operators of equal precedence, so they
                                // group left to right: 8-3-2 becomes "8 3 - 2 -", which gives 3.
                                if (Precedence(strTop) >= Precedence(strTok)) {
                                    arrPFix.add(intIndex, myStack.Pop());
                                    intIndex++;
                                } else {
                                    break;
                                }
                            }
                            myStack.Push(strTok);
                        } else {
                            myStack.Push(strTok);
                        }
                        break;
                    // "!" uses the same precedence rules as the binary operators, but it does not
                    // fall through with them.
                    case "!": // ! (unary negation)
                        strTop = "";
                        if (!myStack.IsEmpty()) {
                            strTop = myStack.Get(0);
                        }
                        if ((myStack.IsEmpty()) || ((!myStack.IsEmpty()) && (strTop.equals("(")))) {
                            myStack.Push(strTok);
                            break;
                        }

                        if (Precedence(strTok) <= Precedence(strTop)) {
                            while (!myStack.IsEmpty()) {
                                strTop = myStack.Get(0);
                                if (strTop.equals("(")) {
                                    break;
                                }
                                if (Precedence(strTop) >= Precedence(strTok)) {
                                    arrPFix.add(intIndex, myStack.Pop());
                                    intIndex++;
                                } else {
                                    break;
                                }
                            }
                            myStack.Push(strTok);
                        } else {
                            myStack.Push(strTok);
                        }
                        break;
                    case "(":
                        // When "(" opens a function call, a marker goes into the output ahead of
                        // the arguments. If isFunction accepts SQRT, "SQRT(16)" becomes "Ø
                        // 16.00000000 SQRT" and evaluates to "4.00000000".
                        if ((myStack.Size() > 0) && isFunction(myStack.Get(0))) {
                            arrPFix.add(intIndex, "Ø");
                            intIndex++;
                        }
                        myStack.Push(strTok);
                        break;
                    case ")":
                        // blnStart stays true only if no matching "(" was found.
                        blnStart = true;
                        while (!myStack.IsEmpty()) {
                            strTok = myStack.Pop();
                            if (strTok.equals("(")) {
                                blnStart = false;
                                break;
                            }
                            arrPFix.add(intIndex, strTok);
                            intIndex++;
                        }
                        // A ")" with no "(" before it makes the whole conversion return null.
                        if (myStack.IsEmpty() && blnStart) {
                            return null;
                        }
                        break;
                    // A comma closes the current argument: operators down to the call's "(" are
                    // output, and the "(" stays for the next argument.
                    case ",": // function arguments
                        if (myStack.IsEmpty()) {
                            break;
                        }
                        while (!myStack.IsEmpty()) {
                            strTok = myStack.Get(0);
                            if (strTok.equals("(")) {
                                break;
                            }
                            arrPFix.add(intIndex, myStack.Pop());
                            intIndex++;
                        }
                        break;
                    default:
                        // Function names are stacked like operators, so they are output after
                        // their arguments.
                        if (isFunction(strTok)) {
                            strTop = "";
                            if (!myStack.IsEmpty()) {
                                strTop = myStack.Get(0);
                            }
                            if ((myStack.IsEmpty()) || ((!myStack.IsEmpty()) && (strTop.equals("(")))) {
                                myStack.Push(strTok);
                                break;
                            }

                            if (Precedence(strTok) <= Precedence(strTop)) {
                                while (!myStack.IsEmpty()) {
                                    strTop = myStack.Get(0);
                                    if (strTop.equals("(")) {
                                        break;
                                    }
                                    if (Precedence(strTop) >= Precedence(strTok)) {
                                        arrPFix.add(intIndex, myStack.Pop());
                                        intIndex++;
                                    } else {
                                        break;
                                    }
                                }
                                myStack.Push(strTok);
                            } else {
                                myStack.Push(strTok);
                            }

                        } else {
                            if (isNumber(strTok)) {
                                // Numeric literals are normalized to the same eight-decimal text
                                // as computed results, and booleans to the text toBoolean gives.
                                strTok = df8.format(toNumber(strTok));
                            } else {
                                if (isBoolean(strTok)) {
                                    strTok = toBoolean(strTok) + "";
                                }
                            }
                            arrPFix.add(intIndex, strTok);
                            intIndex++;
                        }
                        break;
                }
            }
            // Operators still waiting are output from the top of the stack down.
            while (!myStack.IsEmpty()) {
                arrPFix.add(intIndex, myStack.Pop());
                intIndex++;
            }
            return arrPFix;
        }

        /**
         * Pops the arguments of one function call down to its marker and pushes the result. The
         * arguments are collected in pop order, so the last argument comes first.
         */
        private void HandleFunctions(String pstrTok, mathStack pStack) {
            String objTmp = null;
            ArrayList<String> arrArgs = new ArrayList<String>();
            String strTok = "";
            if (!isFunction(pstrTok)) {
                return;
            }
            strTok = pstrTok.toUpperCase();
            // The marker is popped and dropped. Without a marker, the whole stack is taken as
            // arguments.
            while (!pStack.IsEmpty()) {
                String tmpObj = "Ø";
                tmpObj = pStack.Pop();
                if (tmpObj.equals("Ø")) {
                    break;
                }
                arrArgs.add(arrArgs.size(), tmpObj);
            }
            String strSource = strTok;
            // The case labels are String.hashCode values of the upper-case names; the equals check
            // in each case guards against another name with the same hash.
            switch (strSource.hashCode()) {
                case 2553120: // SQRT
                    if (!strSource.equals("SQRT")) return;
                    // Every supported function takes exactly one numeric argument. Otherwise
                    // nothing is pushed, and the popped arguments and marker are lost.
                    if (arrArgs.size() < 1) {
                        return;
                    }
                    if (arrArgs.size() > 1) {
                        return;
                    }
                    objTmp = arrArgs.get(0);
                    if (!isNumber(objTmp)) {
                        return;
                    }
                    objTmp = toNumber(objTmp.toString()) + "";
                    if (strTok.equals("ABS")) {
                        pStack.Push(df8.format(Math.abs(Double.parseDouble(objTmp))));
                    } else if (strTok.equals("COS")) {
                        pStack.Push(df8.format(Math.cos(Double.parseDouble(objTmp))));
                    } else if (strTok.equals("LOG")) {
                        // Math.log is the natural logarithm: it gives NaN for negative input and
                        // -Infinity for 0.
                        pStack.Push(df8.format(Math.log(Double.parseDouble(objTmp))));
                    } else if (strTok.equals("SIN")) {
                        pStack.Push(df8.format(Math.sin(Double.parseDouble(objTmp))));
                    } else if (strTok.equals("SQRT")) {
                        // Math.sqrt gives NaN for negative input.
                        pStack.Push(df8.format(Math.sqrt(Double.parseDouble(objTmp))));
                    } else if (strTok.equals("TAN")) {
                        // Math.sin, Math.cos and Math.tan work in radians.
                        pStack.Push(df8.format(Math.tan(Double.parseDouble(objTmp))));
                    }
                    break;
                case 75556: // LOG
                    if (!strSource.equals("LOG")) return;
                    if (arrArgs.size() < 1) {
                        return;
                    }
                    if (arrArgs.size() > 1) {
                        return;
                    }
                    objTmp = arrArgs.get(0);
                    if (!isNumber(objTmp)) {
                        return;
                    }
                    objTmp = toNumber(objTmp.toString()) + "";
                    if (strTok.equals("ABS")) {
                        pStack.Push(df8.format(Math.abs(Double.parseDouble(objTmp))));
                    } else if (strTok.equals("COS")) {
                        pStack.Push(df8.format(Math.cos(Double.parseDouble(objTmp))));
                    } else if (strTok.equals("LOG")) {
                        pStack.Push(df8.format(Math.log(Double.parseDouble(objTmp))));
                    } else if (strTok.equals("SIN")) {
                        pStack.Push(df8.format(Math.sin(Double.parseDouble(objTmp))));
                    } else if (strTok.equals("SQRT")) {
                        pStack.Push(df8.format(Math.sqrt(Double.parseDouble(objTmp))));
                    } else if (strTok.equals("TAN")) {
                        pStack.Push(df8.format(Math.tan(Double.parseDouble(objTmp))));
                    }
                    break;
                case 82817: // TAN
                    if (!strSource.equals("TAN")) return;
                    if (arrArgs.size() < 1) {
                        return;
                    }
                    if (arrArgs.size() > 1) {
                        return;
                    }
                    objTmp = arrArgs.get(0);
                    if (!isNumber(objTmp)) {
                        return;
                    }
                    objTmp = toNumber(objTmp.toString()) + "";
                    if (strTok.equals("ABS")) {
                        pStack.Push(df8.format(Math.abs(Double.parseDouble(objTmp))));
                    } else if (strTok.equals("COS")) {
                        pStack.Push(df8.format(Math.cos(Double.parseDouble(objTmp))));
                    } else if (strTok.equals("LOG")) {
                        pStack.Push(df8.format(Math.log(Double.parseDouble(objTmp))));
                    } else if (strTok.equals("SIN")) {
                        pStack.Push(df8.format(Math.sin(Double.parseDouble(objTmp))));
                    } else if (strTok.equals("SQRT")) {
                        pStack.Push(df8.format(Math.sqrt(Double.parseDouble(objTmp))));
                    } else if (strTok.equals("TAN")) {
                        pStack.Push(df8.format(Math.tan(Double.parseDouble(objTmp))));
                    }
                    break;
                case 64594: // ABS
                    if (!strSource.equals("ABS")) return;
                    if (arrArgs.size() < 1) {
                        return;
                    }
                    if (arrArgs.size() > 1) {
                        return;
                    }
                    objTmp = arrArgs.get(0);
                    if (!isNumber(objTmp)) {
                        return;
                    }
                    objTmp = toNumber(objTmp.toString()) + "";
                    if (strTok.equals("ABS")) {
                        pStack.Push(df8.format(Math.abs(Double.parseDouble(objTmp))));
                    } else if (strTok.equals("COS")) {
                        pStack.Push(df8.format(Math.cos(Double.parseDouble(objTmp))));
                    } else if (strTok.equals("LOG")) {
                        pStack.Push(df8.format(Math.log(Double.parseDouble(objTmp))));
                    } else if (strTok.equals("SIN")) {
                        pStack.Push(df8.format(Math.sin(Double.parseDouble(objTmp))));
                    } else if (strTok.equals("SQRT")) {
                        pStack.Push(df8.format(Math.sqrt(Double.parseDouble(objTmp))));
                    } else if (strTok.equals("TAN")) {
                        pStack.Push(df8.format(Math.tan(Double.parseDouble(objTmp))));
                    }
                    break;
                case 66919: // COS
                    if (!strSource.equals("COS")) return;
                    if (arrArgs.size() < 1) {
                        return;
                    }
                    if (arrArgs.size() > 1) {
                        return;
                    }
                    objTmp = arrArgs.get(0);
                    if (!isNumber(objTmp)) {
                        return;
                    }
                    objTmp = toNumber(objTmp.toString()) + "";
                    if (strTok.equals("ABS")) {
                        pStack.Push(df8.format(Math.abs(Double.parseDouble(objTmp))));
                    } else if (strTok.equals("COS")) {
                        pStack.Push(df8.format(Math.cos(Double.parseDouble(objTmp))));
                    } else if (strTok.equals("LOG")) {
                        pStack.Push(df8.format(Math.log(Double.parseDouble(objTmp))));
                    } else if (strTok.equals("SIN")) {
                        pStack.Push(df8.format(Math.sin(Double.parseDouble(objTmp))));
                    } else if (strTok.equals("SQRT")) {
                        pStack.Push(df8.format(Math.sqrt(Double.parseDouble(objTmp))));
                    } else if (strTok.equals("TAN")) {
                        pStack.Push(df8.format(Math.tan(Double.parseDouble(objTmp))));
                    }
                    break;
                case 82104: // SIN
                    if (!strSource.equals("SIN")) return;
                    if (arrArgs.size() < 1) {
                        return;
                    }
                    if (arrArgs.size() > 1) {
                        return;
                    }
                    objTmp = arrArgs.get(0);
                    if (!isNumber(objTmp)) {
                        return;
                    }
                    objTmp = toNumber(objTmp.toString()) + "";
                    if (strTok.equals("ABS")) {
                        pStack.Push(df8.format(Math.abs(Double.parseDouble(objTmp))));
                    } else if (strTok.equals("COS")) {
                        pStack.Push(df8.format(Math.cos(Double.parseDouble(objTmp))));
                    } else if (strTok.equals("LOG")) {
                        pStack.Push(df8.format(Math.log(Double.parseDouble(objTmp))));
                    } else if (strTok.equals("SIN")) {
                        pStack.Push(df8.format(Math.sin(Double.parseDouble(objTmp))));
                    } else if (strTok.equals("SQRT")) {
                        pStack.Push(df8.format(Math.sqrt(Double.parseDouble(objTmp))));
                    } else if (strTok.equals("TAN")) {
                        pStack.Push(df8.format(Math.tan(Double.parseDouble(objTmp))));
                    }
                    break;
            }
        }

        /**
         * Accepts anything Double.parseDouble accepts, such as "1e3", "Infinity" and "NaN", as
         * well as surrounding whitespace; null is never a number.
         */
        private boolean isNumber(String strNum) {
            if (strNum == null) {
                return false;
            }
            try {
                Double.parseDouble(strNum);
            } catch (NumberFormatException nfe) {
                return false;
            }
            return true;
        }
    }
}
