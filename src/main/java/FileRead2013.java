/*
 * Builds one UTF-8 output file by copying, line by line, seven Shift_JIS text parts whose paths
 * come from static fields of Dxfdraw2013, so those fields must be set before main runs. The itit
 * flag chooses between two sets of fixed template parts, and three of the parts are the filems2 to
 * filems4 files between them.
 */
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;

public class FileRead2013 {
  /**
   * Holds the line just read, as a field rather than a local, so it keeps the last value between
   * calls.
   */
  String msg;
  
  // Concatenates seven SJIS part files into filems1 (UTF-8), inserting isws as hex after the first part
  void main(int isws)
  {
    String filemm = null;
    PrintWriter pw1 = null;
    try
    {
      // Opening filems1 this way truncates any existing content before the parts are written.
      File file = new File(Dxfdraw2013.filems1);
      FileOutputStream fos1 = new FileOutputStream(file);
      OutputStreamWriter out1 = new OutputStreamWriter(fos1, "UTF-8");
      pw1 = new PrintWriter(out1);
      
      for (int i = 0; i < 7; i++)
      {
        // An itit of 0 selects the z-prefixed templates under pathn; any other value selects the
        // y-prefixed names, resolved against the working directory.
        if (Dxfdraw2013.itit == 0)
        {
          if (i == 0) {
            filemm = Dxfdraw2013.pathn + "z0_前半1.txt";
          }
          if (i == 1) {
            filemm = Dxfdraw2013.pathn + "z1_前半2.txt";
          }
          if (i == 2) {
            filemm = Dxfdraw2013.filems2;
          }
          if (i == 3) {
            filemm = Dxfdraw2013.filems3;
          }
          if (i == 4) {
            filemm = Dxfdraw2013.pathn + "z2_中間.txt";
          }
          if (i == 5) {
            filemm = Dxfdraw2013.filems4;
          }
          if (i == 6) {
            filemm = Dxfdraw2013.pathn + "z3_後半.txt";
          }
          
        }
        else
        {
          if (i == 0) {
            filemm = "y0_前半1.txt";
          }
          if (i == 1) {
            filemm = "y1_前半2.txt";
          }
          if (i == 2) {
            filemm = Dxfdraw2013.filems2;
          }
          if (i == 3) {
            filemm = Dxfdraw2013.filems3;
          }
          if (i == 4) {
            filemm = "y2_中間.txt";
          }
          if (i == 5) {
            filemm = Dxfdraw2013.filems4;
          }
          if (i == 6) {
            filemm = "y3_後半.txt";
          }
          
        }
        
        // A missing part throws FileNotFoundException, which ends the loop, so later parts are
        // skipped and filemm still names the file that failed.
        FileInputStream fis = new FileInputStream(filemm);
        InputStreamReader in = new InputStreamReader(fis, "SJIS");
        BufferedReader br = new BufferedReader(in);
        
        while ((msg = br.readLine()) != null) {
          pw1.println(msg);
        }
        br.close();
        
        if (i == 0)
        {
          // Example: isws 255 writes the line "ff"; a negative value prints its two's complement,
          // so -1 writes "ffffffff".
          String hex = Integer.toHexString(isws);
          pw1.println(hex);
        }
      }
      


    }
    catch (FileNotFoundException e) {
      System.out.printf("%s ファイルがありません", filemm);
    } catch (IOException e) {
      System.out.println("入出力エラーです");
    }
    finally
    {
      // The parts joined so far reach the file even when a later part is missing.
      if (pw1 != null) {
        pw1.close();
      }
    }
  }
}
