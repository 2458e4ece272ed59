package unnamed;

import java.net.URL;
import java.util.Vector;

import org.apache.soap.Constants;
import org.apache.soap.Fault;
import org.apache.soap.SOAPException;
import org.apache.soap.rpc.Call;
import org.apache.soap.rpc.Parameter;
import org.apache.soap.rpc.RPCMessage;
import org.apache.soap.rpc.Response;

/**
 * Client that calls the countString operation over the FTP transport in SOAPFTPConnection instead
 * of HTTP.
 */
public class FTPClient
{

   public static void main(String args[]) throws Exception
   {
      // URN is the service identifier, it must match what the server is
      // deploying
      String urn = "urn:apachedemo:count";

      // Create the service's target object
      Call call = new Call();

      // We need to set the target and method name
      call.setTargetObjectURI(urn);
      call.setMethodName("countString");

      // Set the encoding style, in this case use the default SOAP encoding
      call.setEncodingStyleURI(Constants.NS_URI_SOAP_ENC);

      // Set target URL
      URL url = new URL("ftp://ftp.server.example");

		// The constructor already connects and logs in to the FTP server, so a failed login shows
		// up here, before any call is sent.
		call.setSOAPTransport(
			new SOAPFTPConnection("ftp.server.example", 30000, "soapuser", "PASSWORD"));

      // Construct parameter vector. In this case, only one input
      // parameter is needed - string to be counted
      Vector params = new Vector();
      params.addElement(new Parameter("inputString", String.class, "StringToCount", null));
      call.setParams(params);

	try
      {
         System.out.println("invoke service" + "\n  URL= " + url + "\n  URN =" + urn);
         // The URL is only printed; the request goes to the server and login given to
         // SOAPFTPConnection.
         Response resp = call.invoke(url, urn);

			System.err.println("call.invoke returns");

         // Check the response.
         if (!resp.generatedFault())
         {
            Parameter ret = resp.getReturnValue();
            System.out.println("Result= " + ret.getValue());
            System.out.println(ret);
         }
         else
         {
            Fault fault = resp.getFault();
				System.err.println("Fault= " + fault.getFaultCode() + ", " + fault.getFaultString());
         }
      }
      catch (SOAPException e)
      {
			System.err.println("SOAPException= " + e.getFaultCode() + ", " + e.getMessage());
      }
   }

   
}
