package module.common.constants;

/**
 * Append new keys at the end; inserting one shifts ordinal() of every later constant.
 */
public enum ActivityMessage {

	SELECTED_MAKE_ID, 			// Selected Make Id
	SELECTED_MAKE_NAME, 		// Selected Make Name
	SELECTED_MODEL_ID, 			// Selected Model Id
	SELECTED_MODEL_NAME, 		// Selected Model Name
	SELECTED_TEXT, 		        // Selected Text Item
	SOURCE_ADDRESS, 			// Source Address Search
	DESTINATION_ADDRESS, 		// Destination Address Search	
	SELECTED_VEHICLE_ID, 		// Selected Vehicle Id
	SELECTED_VEHICLE_ADDRESS,   // Vehicle Address Send
	SELECTED_VEHICLE_LATITUDE,  // Vehicle Latitude Send
	SELECTED_VEHICLE_LONGITUDE, // Vehicle Longitude Send
	SELECT, 
		
}
