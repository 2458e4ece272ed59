/*
 * Builds an Apache SOAP RPC call to the countString method at urn:apachedemo:count with one String
 * argument, and sends it over an SMTP transport instead of HTTP, addressed by a mailto URL. It
 * then prints either the returned value or the fault code and text. The call must have its target,
 * method, encoding style, transport and parameters set before invoke runs, since invoke serializes
 * and sends whatever the call holds at that point.
 */
import java.util.Vector;

import org.apache.soap.rpc.Parameter;

public class SMTPClient 
{
    public static void main(String []args) throws Exception
    {
        java.net.URL urlDest = new java.net.URL("mailto:smtpsoap@soap.example");
        
        String targetURI = "urn:apachedemo:count";
        String methodNameString = "countString";
        org.apache.soap.rpc.Call call = new org.apache.soap.rpc.Call();
        call.setTargetObjectURI(targetURI);
        call.setMethodName(methodNameString);
        // This is the standard SOAP encoding URI, which tells the receiver how the string
        // parameter below is serialized.
        call.setEncodingStyleURI("http://schemas.xmlsoap.org/soap/encoding/");

        String messageString = "SOAP SMTP TEST";           
    
        String smtpHostString = "mail.example";
        String smtpDomain = "mail.example";
        String smtpAccountNameString = "demo/smtpresponse";
        String smtpAccountPwordString = "<password>";
        String smtpReturnAddressString = smtpAccountNameString + "@" + smtpDomain;
        
        org.apache.soap.transport.smtp.SOAPSMTPConnection transport;
        transport = new org.apache.soap.transport.smtp.SOAPSMTPConnection(smtpReturnAddressString, 
                                                                          messageString, 
                                                                          smtpHostString, 
                                                                          30000, 
                                                                          smtpDomain, 
                                                                          smtpAccountNameString, 
                                                                          smtpAccountPwordString);
        call.setSOAPTransport(transport);
        
        String sourceName = "StringToCount";
        Vector params = new Vector();
        // The parameter name inputString matches the argument name of countString in
        // MyStringService, and its value is the text StringToCount.
        params.addElement(new org.apache.soap.rpc.Parameter( "inputString",
                                                            String.class, 
                                                            sourceName,
                                                            null));
        call.setParams(params);

        try
        {
          System.out.println("invoke service\n  URL= " + urlDest.toString() + "\n  URN =" + targetURI);
          org.apache.soap.rpc.Response resp = call.invoke(urlDest, "");
          // A fault reply carries a fault code and string in place of a return value, so the two
          // outcomes are printed on separate paths.
          if (!resp.generatedFault()) 
          {
            Parameter ret = resp.getReturnValue();
            System.out.println("Result= " + ret.getValue());
            System.out.println(ret);
          } 
          else 
          {
            org.apache.soap.Fault fault = resp.getFault();
            System.err.println("Fault= "+fault.getFaultCode()+", "+fault.getFaultString());
          }
        }
        catch(org.apache.soap.SOAPException ex)
        {
          System.err.println("SOAPException= "+ex.getFaultCode()+", "+ex.getMessage());
        }
    } 
}
