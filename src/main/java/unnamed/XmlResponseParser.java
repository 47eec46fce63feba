/*
 * Base request that reads an XML response body into a DOM document and reacts to its
 * acknowledgement. parseResponse parses the body and lets processAck report any errors it finds.
 * Only when the acknowledgement is not a failure does the document go to the subclass's
 * onXmlDocument. Parse failures become a single PARSE_RESPONSE_ERROR. appendElement helps build
 * XML bodies, and parseJsonError turns a JSON error object into one reported error.
 */
package unnamed;

import java.io.ByteArrayInputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public abstract class XmlResponseParser
  extends PayPalRequest
{
  /**
   * Adds an Authorization header with the given value and a User-Agent header from ByteProcessor.
   */
  public XmlResponseParser(com.paypal.android.sdk.a client, ByteProcessor signer, ActivityRegistry registry, String authorization)
  {
    super(client, signer, registry);
    addHeader("Authorization", authorization);
    // getClass() throws NullPointerException if byteProcessor is null, so construction fails
    // there.
    byteProcessor.getClass();
    addHeader("User-Agent", ByteProcessor.getUserAgent());
  }
  
  public XmlResponseParser(com.paypal.android.sdk.a client, ByteProcessor signer, ActivityRegistry registry)
  {
    super(client, signer, registry);
  }
  
  public static void appendElement(StringBuilder paramStringBuilder, String paramString1, String paramString2)
  {
    // Example: name "Amount" and value "5" append "<Amount>5</Amount>".
    LogUtils.appendAll(paramStringBuilder, "<", paramString1, ">", paramString2);
    DebugLogger.appendAll(paramStringBuilder, "</", paramString1, ">");
  }
  
  public abstract void onXmlDocument(Document paramDocument);
  
  public void parseJsonError(JSONObject jsonObject)
    throws JSONException
  {
    // A missing name or message throws JSONException to the caller. Only the first details entry
    // is read. When details are missing the text reads "field:, issue:", and a field read before a
    // failing issue lookup is kept.
    String s1 = jsonObject.getString("name");
    String s2 = jsonObject.getString("message");
    String s3 = "";
    String s4 = "";
    try
    {
      JSONObject detail = jsonObject.getJSONArray("details").getJSONObject(0);
      s4 = detail.getString("field");
      s3 = detail.getString("issue");
    }
    catch (JSONException jsonException)
    {
      // Details are optional; keep whatever was read.
    }
    String details = DebugLogger.concatAll("field:", s4, ", issue:", s3);
    reportError(new StringTripleHolder(s1, s2, details));
  }
  
  @Override
  public void parseResponse()
    throws ParserConfigurationException, JSONException
  {
    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
    try
    {
      // Documents with a DOCTYPE declaration are rejected where the parser supports this feature.
      factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
    }
    catch (ParserConfigurationException unsupported)
    {
      // The platform parser does not support this feature.
    }
    DocumentBuilder builder = factory.newDocumentBuilder();
    try
    {
      // Any exception from encoding, parsing, processAck or onXmlDocument is reported as
      // PARSE_RESPONSE_ERROR instead of propagating.
      Document document = builder.parse(new ByteArrayInputStream(responseBody.getBytes("UTF-8")));
      if (processAck(document)) {
        return;
      }
      onXmlDocument(document);
    }
    catch (Exception e)
    {
      reportError(new RequestError(com.paypal.android.sdk.g.PARSE_RESPONSE_ERROR, e));
    }
  }
  
  /**
   * Returns true when the response failed, after reporting its errors. false means the caller goes
   * on with the document.
   */
  public boolean processAck(Document document)
  {
    NodeList correlationIds = document.getElementsByTagName("CorrelationID");
    if ((correlationIds != null) && (correlationIds.getLength() > 0)) {
      correlationIds.item(0).getChildNodes().item(0).getNodeValue();
    }
    NodeList ackNodes = document.getElementsByTagName("Ack");
    // Falls back to lowercase "ack"; with neither present, the response counts as failed.
    if ((ackNodes == null) || (ackNodes.getLength() == 0)) {
      ackNodes = document.getElementsByTagName("ack");
    }
    boolean failed = true;
    // Only an Ack text of exactly "Failure" marks failure; "Success" or any other value passes.
    if ((ackNodes != null) && (ackNodes.getLength() != 0)
        && !ackNodes.item(0).getChildNodes().item(0).getNodeValue().equals("Failure")) {
      failed = false;
    }
    if (failed)
    {
      NodeList errorNodes = document.getElementsByTagName("Errors");
      int errorCount = errorNodes.getLength();
      com.paypal.android.sdk.a client = this.client;
      if (errorCount > 0)
      {
        // Each Errors element produces its own reportError call from its ErrorCode, ShortMessage
        // and LongMessage children. Missing or empty children stay as empty strings.
        for (int i = 0; i < errorNodes.getLength(); i++)
        {
          NodeList childNodes = errorNodes.item(i).getChildNodes();
          String errorCode = "";
          String shortMessage = "";
          String longMessage = "";
          for (int k = 0; k < childNodes.getLength(); k++)
          {
            Node node = childNodes.item(k);
            NodeList valueNodes = node.getChildNodes();
            if (valueNodes.getLength() > 0)
            {
              String nodeValue = valueNodes.item(0).getNodeValue();
              if (node.getNodeName().equals("ErrorCode")) {
                errorCode = nodeValue;
              } else if (node.getNodeName().equals("ShortMessage")) {
                shortMessage = nodeValue;
              } else if (node.getNodeName().equals("LongMessage")) {
                longMessage = nodeValue;
              }
            }
          }
          client.toString();
          reportError(new RequestError(errorCode, shortMessage, longMessage));
        }
      }
      else
      {
        // Without Errors elements, lowercase error elements are read the same way for errorId,
        // severity and message.
        NodeList lowerErrorNodes = document.getElementsByTagName("error");
        if (lowerErrorNodes.getLength() > 0)
        {
          for (int i = 0; i < lowerErrorNodes.getLength(); i++)
          {
            NodeList childNodes = lowerErrorNodes.item(i).getChildNodes();
            String errorId = "";
            String severity = "";
            String message = "";
            for (int k = 0; k < childNodes.getLength(); k++)
            {
              Node node = childNodes.item(k);
              if (node.getChildNodes().getLength() == 0) {
                continue;
              }
              String nodeValue = node.getChildNodes().item(0).getNodeValue();
              if (node.getNodeName().equals("errorId")) {
                errorId = nodeValue;
              } else if (node.getNodeName().equals("severity")) {
                severity = nodeValue;
              } else if (node.getNodeName().equals("message")) {
                message = nodeValue;
              } else {
                node.getNodeName().equals("parameter");
              }
            }
            client.toString();
            reportError(new StringTripleHolder(errorId, severity, message));
          }
        }
        else
        {
          // When no error elements exist at all, one error is reported carrying the raw response
          // body.
          reportError(new RequestError(com.paypal.android.sdk.g.PARSE_RESPONSE_ERROR.toString(), "Error response was unparsable", responseBody));
        }
      }
    }
    return failed;
  }
}
