/*
 * Adds client-specific well information rules on top of the standard ones. It maps the SRVC or
 * SVCO value through a conversion table, checks the UWI or API identifier and copies the checked
 * value and its warnings onto the other field, and fills well fields from Database tables keyed by
 * that identifier. Each row edit calls setUpdated, and each failed check sets a warning on the
 * field and flags the section.
 */
package com.ixlebex.lasexplorer.data.lasfile.client;

import com.ixlebex.common.Utilities;
import com.ixlebex.lasexplorer.data.Database;
import com.ixlebex.lasexplorer.data.lasfile.WellInfo;
import com.ixlebex.lasexplorer.data.lasfile.WellInfoSection;

import java.util.List;
import java.util.Map;

public class ANADARKO extends STANDARD {
	private static final long serialVersionUID = -1353891981777180371L;
	
	public void normalizeSRVCValue() {
		WellInfoSection wellInfo = this.getWellInfoSection();
		if(wellInfo == null) return;
		
		WellInfo srvcField = wellInfo.getRow("SRVC", true);
		if(srvcField == null) srvcField = wellInfo.getRow("SVCO", true);
		if(srvcField == null) return;
		String oldValue = srvcField.getValue();
		
		// An empty old value, or one with no usable entry in srvcConversionMap, leaves the row
		// alone; the row is only rewritten, and the file marked updated, when the mapped value
		// differs.
		String newValue = Utilities.isEmpty(oldValue) ? "" : Database.srvcConversionMap.get(oldValue);
		if(Utilities.isEmpty(newValue)) return;
		
		if(!newValue.equals(oldValue)) {
			srvcField.setValue(newValue);
			this.setUpdated();
		}
	}
	
	public boolean verifyUWIAPI() {
		this.unifyUWIAPI();
		WellInfoSection wellInfoSection = this.getWellInfoSection();
		WellInfo uwi = wellInfoSection.getUWIField(false);
		WellInfo api = wellInfoSection.getAPIField(false);
		
		// The field the Database setting selects is checked first; its value, possibly padded or
		// cut, and its warnings are then copied to the other field, so both end up identical.
		boolean valid;
		if(Database.isVerifyUnitedStatesAPI()) {
			valid = verifyUwiApiValue(api);
			
			String apiValue = api.getValue();
			uwi.setValue(apiValue);
			
			Map<Integer, String> apiWarnings = api.getWarnings();
			uwi.setWarnings(apiWarnings);
			
		} else {
			valid = verifyUwiApiValue(uwi);
			
			String uwiValue = uwi.getValue();
			api.setValue(uwiValue);
			
			Map<Integer, String> uwiWarnings = uwi.getWarnings();
			api.setWarnings(uwiWarnings);
		}
		
		return valid;
	}
	
	public void replaceUwiApiValues() {
		WellInfoSection wellInfo = this.getWellInfoSection();
		if(wellInfo == null) return;
		
		// The API row is used unless Canadian UWI checking is enabled.
		boolean useApi = !Database.isVerifyCanadianUWI();
		String mnemonic = useApi ? "API" : "UWI";
		WellInfo uwiApiField = wellInfo.getRow(mnemonic, true);
		if(uwiApiField == null) {
			uwiApiField = new WellInfo(mnemonic, "", "", "", "Missing value");
			wellInfo.addData(uwiApiField);
			wellInfo.flagWarnings();
			return;
		}
		String uwiApi = uwiApiField.getValue();
		if(Utilities.isEmpty(uwiApi)) {
			uwiApiField.setWarning(2, "Missing value");
			wellInfo.flagWarnings();
			return;
		}
		List<String> fieldNames = Database.apiFieldNames;
		int numFields = fieldNames.size();
		// The loop below never copies index 0, so at least two names are needed for any field to
		// be filled.
		if(numFields < 2) {
			uwiApiField.setWarning(2, "Insufficient " + uwiApiField.getMnemonic() + " Match Table content ");
			wellInfo.flagWarnings();
			return;
		}

		List<String> fieldValues = Database.apiFieldValues.get(uwiApi);
		if(fieldValues == null || fieldValues.size() < 2) {
			uwiApiField.setWarning(2, "No match for " + uwiApiField.getMnemonic() + " value");
			wellInfo.flagWarnings();
			return;
		}
		
		String annotationUWI = "REPLACED BY UWI MATCH";
		String annotationAPI = "REPLACED BY API MATCH";
		String annotation = useApi ? annotationAPI : annotationUWI;
			
		// For example names [API, LEAS] with values [the key, ALPHA] set LEAS to ALPHA and append
		// the annotation; empty values are skipped and leave their field as it was.
		for(int i = 1; i < numFields; i++) {
			String fieldValue = fieldValues.get(i);
			if(Utilities.isEmpty(fieldValue)) continue;
			
			String fieldName = fieldNames.get(i);
			WellInfo field = wellInfo.getRow(fieldName, true);
			if(field == null) {
				field = new WellInfo(fieldName, "", fieldValue, "(" + annotation + ")");
			} else {
				field.setValue(fieldValue);
				field.appendDescription(annotation);
				wellInfo.removeData(fieldName);		// re-added below under this field name
			}
			wellInfo.addData(field);
			
			this.setUpdated();
		}
	}
	
	private boolean verifyUwiApiValue(WellInfo field) {
		WellInfoSection wellInfoSection = this.getWellInfoSection();
		if(field == null) return true;
		
		String value = field.getValue();
		if(Utilities.isEmpty(value)) {
			String warning = "Missing [TYPE] value".replace("[TYPE]", field.getMnemonic());
			field.setWarning(2, warning);
			wellInfoSection.flagWarnings();
			return false;
		} 
		
		int stateCode;
		try {
			// substring throws for values shorter than two characters and parseInt throws for
			// non-digits; both land in the catch and give the state code warning.
			String stateCodeText = value.substring(0, 2);
			stateCode = Integer.parseInt(stateCodeText);
		} catch(Throwable t) {
			String warning = "Invalid [TYPE] state code value".replace("[TYPE]", field.getMnemonic());
			field.setWarning(2, warning);
			wellInfoSection.flagWarnings();
			
			return false;
		}
		
		int valueLength = value.length();
		// Values with this prefix skip the state checks and are forced to twelve characters:
		// longer ones are cut, shorter ones padded with zeros.
		if(value.startsWith("100000")) {
			if(valueLength > 12) {
				value = value.substring(0, 12);
			} else if(valueLength < 12) {
				value = (value + "00000000000000").substring(0, 12);
			}
			field.setValue(value);
			
			return true;
		}

		// Codes 1 to 50 defer to the inherited check; a valid value whose third character is 6 to
		// 9 is zero-padded, so 17712345 becomes 177123450000. Codes 51 to 54, zero and negatives
		// reach the invalid warning.
		if(1 <= stateCode && stateCode <= 50) {
			boolean valid = super.verifyUWIAPI();
			if(valid) {
				char thirdDigit = valueLength > 2 ? value.charAt(2) : ' ';
				boolean isStateWaters = "6789".indexOf(thirdDigit) >= 0;
				if(isStateWaters) {
					value = (value + "00000000000000").substring(0, 12);
					field.setValue(value);
				}
			}
			return valid;
		}
		if(stateCode >= 55) {
			boolean valid = super.verifyUWIAPI();
			if(valid) {
				if(valueLength > 12) {
					value = value.substring(0, 12);
				} else if(valueLength < 12) {
					value = (value + "00000000000000").substring(0, 12);
				}
				field.setValue(value);
			}
			return valid;
		}
		field.setWarning(2, "Invalid [TYPE] value".replace("[TYPE]", field.getMnemonic()));
		wellInfoSection.flagWarnings();
		
		return false;
	}
}
