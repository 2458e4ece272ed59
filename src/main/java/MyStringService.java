/**
 * Echoes a string back unchanged or reports its length in characters.
 */
public class MyStringService 
{
 public String echoString(String inputString)
 {
  return inputString;
 }
 public int countString(String inputString)
 {
  return inputString.length();
 }
}
