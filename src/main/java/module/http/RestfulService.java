/*
 * Sends a form-encoded HTTP POST through Apache HttpClient and returns the response body as a
 * string. The target URL comes from the "backend.url" system property, with a built-in default.
 * Every parameter and the response are written to the log. The instance field holds the latest
 * result and is reset at the start of each call, so a failed request returns null.
 */
package module.http;

import android.util.Log;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class RestfulService {

	
	private String responseString = null;
	
	public RestfulService() {
	}
	
	
public String makePostRequest(List<NameValuePair> nameValuePair) {
		
		
		// Clearing the field first keeps a failed request from returning the body of an earlier
		// call.
		responseString = null;
		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(System.getProperty("backend.url", "http://backend.example/api/index.php"));

		for(int i=0;i < nameValuePair.size();i++ )
		Log.e("add", nameValuePair.get(i).getName()+" "+nameValuePair.get(i).getValue());
		
		
		try {
			// If the entity cannot be encoded, the post is still executed, only without a body.
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePair));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		try {
			HttpResponse response = httpclient.execute(httppost);
			// The body is decoded with the entity's declared charset, or the library default when
			// none is declared.
			responseString = EntityUtils.toString(response.getEntity());
			Log.e("responseString",responseString+" ");
			
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		
		return responseString;
	}


}
