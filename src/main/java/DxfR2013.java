/*
 * Writes pieces of an AutoCAD DXF file as text. One of three setup methods opens a Shift-JIS file
 * named by a static field of Dxfdraw2013 and stores its writer in the shared static pw. The table
 * and entity methods then append group-code/value line pairs to that writer, and file_e closes it.
 * Every write method therefore needs a setup call first, and because pw is static, all instances
 * write to the same file. Handles arrive as the int isw and are printed in hexadecimal; the
 * strings "null" and "gatti" and zero colour or weight values mark optional groups to leave out.
 */
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;

public class DxfR2013 {

	/**
	 * Each setup call replaces this writer, and every write method prints to whatever it holds, so
	 * it stays null until a setup call succeeds.
	 */
	protected static PrintWriter pw;//出力用ストリーム


	//### ＤＸＦファイル作成 -------------------------------------------------------

	//***** レイヤーファイル出力ストリーム設定　*** PrintStream setting ***
	public void layer_fs(){
		try{
		// Opening the stream creates or truncates the file; if this or the encoding lookup throws,
		// only "Error" is printed and pw keeps the writer it already held.
		FileOutputStream fos = new FileOutputStream(Dxfdraw2013.filems2);
		OutputStreamWriter out = new OutputStreamWriter(fos,"SJIS");// ＳＪＩＳへの変換
		// The PrintWriter does not flush automatically, so text reaches the file only when its
		// buffer fills or file_e closes it.
		pw = new PrintWriter(out);

		}catch(IOException e){
				 System.out.println("Error");
		}
	}

	//***** 文字スタイルファイル出力ストリーム設定　*** PrintStream setting ***
	public void style_fs(){
		try{
		// Same steps as layer_fs, but for the file named by filems3.
		FileOutputStream fos = new FileOutputStream(Dxfdraw2013.filems3);
		OutputStreamWriter out = new OutputStreamWriter(fos,"SJIS");// ＳＪＩＳへの変換	
		pw = new PrintWriter(out);
		}catch(IOException e){
				 System.out.println("Error");
		}
	}
	
	//***** 図面ファイル出力ストリーム設定　*** PrintStream setting ***
	public void entities_s(){
		try{
       // Same steps as layer_fs, but for the file named by filems4.
       FileOutputStream fos = new FileOutputStream(Dxfdraw2013.filems4);
		OutputStreamWriter out = new OutputStreamWriter(fos,"SJIS");// ＳＪＩＳへの変換	
		pw = new PrintWriter(out);
		}catch(IOException e){
				 System.out.println("Error");
		}
	}
	
	//***** ファイル終了処理  *** Close Processing ***
	public void file_e(){
		// Closing flushes the buffered text; pw still points at the closed writer, and PrintWriter
		// drops later writes without throwing until another setup call replaces it.
		pw.close();          //ファイルデータをクロ－ズする
	}

	//***** TABLE End ***
	public void endtab(){
		// Ends a table opened by table_layer_s or table_style_s; it writes no ENDSEC.
		pw.println("  0");       
		pw.println("ENDTAB");       
		
	}

	//***** table header ***
	public void table_layer_s(int isw,int mai){
		// Each DXF item is a group code on one line and its value on the next; here code 5 carries
		// the table handle and code 70 the record count mai, right-justified to six columns, e.g.
		// mai 3 prints "     3".
		pw.println("  0");       
		pw.println("TABLE");      
		pw.println("  2");       
		pw.println("LAYER");    
		pw.println("  5");       
		// toUpperCase turns handle 255 into "FF"; the entity methods skip this step and print
		// "ff".
		String hex=Integer.toHexString(isw).toUpperCase();
		pw.println(hex);
		pw.println("102");
		// The 102 braces wrap an extension-dictionary reference whose 360 handle is written as
		// fixed text.
		pw.println("{ACAD_XDICTIONARY");
		pw.println("360");
		pw.println("E6");
		pw.println("102");
		pw.println("}");		
		pw.println("330");       
		pw.println("0");
		pw.println("100");       
		pw.println("AcDbSymbolTable");      
		pw.println(" 70");    
		pw.printf( "%6d%n",mai);
	}
   
	//***** table layername  *** 
	public void table_layer(int isw,String aname,int noc,String sens,int hut,int pri){
		pw.println("  0");       
		pw.println("LAYER");    
		pw.println("  5");       
		String hex=Integer.toHexString(isw).toUpperCase();
		pw.println(hex);

		// ha_ascii returns 1 when the name holds any non-ASCII character, so only such layer names
		// get the extension-dictionary block; an ASCII name such as "0" goes straight to the owner
		// handle.
		if(ha_ascii(aname)==1){
			pw.println("102");
			pw.println("{ACAD_XDICTIONARY");
			pw.println("360");
			pw.println("E6");
			pw.println("102");
			pw.println("}");		
			}

		pw.println("330");       
		pw.println("2");
		pw.println("100");       
		pw.println("AcDbSymbolTableRecord");
		pw.println("100");       
		pw.println("AcDbLayerTableRecord");      
		pw.println("  2");  
		pw.println(aname);
		pw.println(" 70");
		pw.println("     0");
		pw.println(" 62");       
		pw.printf( "%6d%n",noc);
		pw.println("  6");
		pw.println(sens);

		// Code 290 is written only when pri is 0, and its value is then that 0; any other pri
		// leaves the group out.
		if(pri==0){       
		pw.println("290");              
		pw.printf( "%6d%n",pri);
		}

		pw.println("370");
		pw.printf( "%6d%n",hut);
		pw.println("390");
		pw.println("F");
		pw.println("347");
		pw.println("98");
		pw.println("348");
		pw.println("0");

	}  

	//***** 文字スタイル テーブルヘッダ  *** 

	public void table_style_s(int isw,int mai){
		// Same header layout as table_layer_s but without the extension-dictionary block.
		pw.println("  0");       
		pw.println("TABLE");      
		pw.println("  2");       
		pw.println("STYLE");    
		pw.println("  5");       
		String hex=Integer.toHexString(isw).toUpperCase();
		pw.println(hex);
		pw.println("330");       
		pw.println("2");
		pw.println("100");       
		pw.println("AcDbSymbolTable");      
		pw.println(" 70");    
		pw.printf( "%6d%n",mai);
	}  
	public void table_style(int isw,String aname,double th40,double th41,double th50,
					double th42,String nama3,String nama4,String namaa,int hut){

		// Returns before writing anything when aname is the text "null", so no partial STYLE
		// record is emitted; a Java null aname throws NullPointerException here.
		if (aname.equals("null")){return;}
		pw.println("  0");       
		pw.println("STYLE");      
		pw.println("  5");       
		String hex=Integer.toHexString(isw).toUpperCase();
		pw.println(hex);
		pw.println("330");       
		pw.println("2");
		pw.println("100");       
		pw.println("AcDbSymbolTableRecord");
		pw.println("100");
		pw.println("AcDbTextStyleTableRecord");
		pw.println("  2");       
		if (aname.equals("null")){ pw.println("");}else{pw.println(aname);}
		pw.println(" 70");
		pw.println("     0");
		pw.println(" 40");
		// Doubles are printed with Double.toString, so 3 prints "3.0" and 0.0001 prints "1.0E-4".
		pw.println(th40);
		pw.println(" 41");
		pw.println(th41);
		pw.println(" 50");
		pw.println(th50);
		pw.println(" 71");
		pw.println("     0");
		pw.println(" 42");
		pw.println(th42);
		pw.println("  3");
		// The text "null" for a font name becomes an empty value line, so codes 3 and 4 are always
		// present.
		if (nama3.equals("null")){ pw.println("");}else{pw.println(nama3);}
		pw.println("  4");
		if (nama4.equals("null")){ pw.println("");}else{pw.println(nama4);}


		// The ACAD extended data (application name 1001, string namaa under 1000, integer hut
		// under 1071) is appended only when hut is nonzero.
		if (hut!=0){       
			pw.println("1001");
			pw.println("ACAD");
			pw.println("1000");
			if (namaa.equals("null")){ pw.println("");}else{pw.println(namaa);}
			pw.println("1071");
			pw.printf( "%6d%n",hut);
		}

	}  


	//***** 図面データ出力  *** 
	public void entit_s(){
		// Opens the ENTITIES section that the entity methods below append to; this class writes no
		// ENDSEC for it.
		pw.println("  0");       
		pw.println("SECTION");    
		pw.println("  2");       
		pw.println("ENTITIES");     
	}  
	//***** 直線  *** 
	public void entit_line(int isw,String aname,double xs,double ys,
			                                        double zs,double xe,
			                                        double ye,double ze,String namu,int ioc,int hut){
		// Every entity method shares this prefix: the type, a lower-case hex handle, the fixed
		// owner handle 1F, AcDbEntity, layer aname, then linetype, colour and lineweight only when
		// they are set.
		pw.println("  0");
		pw.println("LINE");
		pw.println("  5");
		String hex=Integer.toHexString(isw);
		pw.println(hex);
		pw.println("330");
		pw.println("1F");
		pw.println("100");
		pw.println("AcDbEntity");
		pw.println("  8");
		pw.println(aname);
		// Linetype code 6 is skipped when namu is "gatti" or "null"; ioc 0 skips colour 62 and hut
		// 0 skips lineweight 370.
		if(namu.equals("gatti")||namu.equals("null")){;}else{			
			pw.println("  6");
			pw.println(namu);}
		if(ioc!=0){
			pw.println(" 62");
			pw.printf( "%6d%n",ioc);}
		if(hut!=0){
			pw.println("370");
			pw.printf( "%6d%n",hut);}
		pw.println("100");
		pw.println("AcDbLine");
		pw.println(" 10");
		pw.println(xs);
		pw.println(" 20");
		pw.println(ys);
		pw.println(" 30");
		pw.println(zs);
		pw.println(" 11");
		pw.println(xe);
		pw.println(" 21");
		pw.println(ye);
		pw.println(" 31");
		pw.println(ze);
	}
	//***** 軌跡  *** 
   public  int entit_polyline(int isw,String aname,int nn,int tj,
	          double xp[], double yp[],String namu,int ioc,int hut){
  		// nn is the vertex count (code 90, nine columns) and tj the flag (code 70); xp and yp need
  		// at least nn entries or the loop throws ArrayIndexOutOfBoundsException, and isw is
  		// returned unchanged.
  		pw.println("  0");
	    pw.println("LWPOLYLINE");
	    pw.println("  5");
	    String hex=Integer.toHexString(isw);
	    pw.println(hex);
	    pw.println("330");
	    pw.println("1F");
	    pw.println("100");
	    pw.println("AcDbEntity");
	    pw.println("  8");
	    pw.println(aname);
		if(namu.equals("gatti")||namu.equals("null")){;}else{			
			pw.println("  6");
			pw.println(namu);}
		if(ioc!=0){
			pw.println(" 62");
			pw.printf( "%6d%n",ioc);}
		if(hut!=0){
			pw.println("370");
			pw.printf( "%6d%n",hut);}
	    pw.println("100");
	    pw.println("AcDbPolyline");
	    pw.println(" 90");
	    pw.printf("%9d%n",nn);
	    pw.println(" 70");
	    pw.printf("%6d%n" ,tj);
	    pw.println(" 43");
	    pw.println("0.0");
	    // Only x/y pairs are written for each vertex, and constant width 43 is always 0.0.
	    for(int i=0;i<nn;i++){
	    	pw.println(" 10");
	  	    pw.println(xp[i]);
	  	    pw.println(" 20");
	  	    pw.println(yp[i]);			
	    }
	    return isw;
}
	//***** 円／円弧  *** 
	public void entit_circle(int isw,String aname,double xs,double ys,double zs, 
			                  double ha,double kstat,double kend,String namu,int ioc,int hut){
		pw.println("  0");
		// Start and end angles of exactly 0.0 select CIRCLE and any nonzero angle selects ARC,
		// e.g. kstat 0 and kend 90 gives an ARC.
		if(kstat==0.0&&kend==0.0){pw.println("CIRCLE");}
		else{pw.println("ARC");}
		pw.println("  5");
		String hex=Integer.toHexString(isw);
		pw.println(hex);
		pw.println("330");
		pw.println("1F");
		pw.println("100");
		pw.println("AcDbEntity");
		pw.println("  8");
		pw.println(aname);
		if(namu.equals("gatti")||namu.equals("null")){;}else{			
			pw.println("  6");
			pw.println(namu);}
		if(ioc!=0){
			pw.println(" 62");
			pw.printf( "%6d%n",ioc);}
		if(hut!=0){
			pw.println("370");
			pw.printf( "%6d%n",hut);}
		pw.println("100");
		pw.println("AcDbCircle");
		pw.println(" 10");
		pw.println(xs);
		pw.println(" 20");
		pw.println(ys);
		pw.println(" 30");
		pw.println(zs);
		pw.println(" 40");
		pw.println(ha);
		// The same test, negated, so the AcDbArc subclass and angles 50/51 appear only under the
		// ARC type.
		if (kstat!=0.0||kend!=0.0){
		    pw.println("100");
		    pw.println("AcDbArc");
		    pw.println(" 50");
		    pw.println(kstat);
		    pw.println(" 51");
		    pw.println(kend);
		}
	}


	//***** 文字 ***
	public void entit_text(int isw,String aname,double xs10,double ys20,
		                double zs30,double th40,String amoji,double th50,double th41,double th51,
		                String ss7,int iyoko,double xs11,double ys21,
		                double zs31,int itate,String namu,int ioc,int hut){

		pw.println("  0");
		pw.println("TEXT");
		pw.println("  5");
		String hex=Integer.toHexString(isw);
		pw.println(hex);
		pw.println("330");
		pw.println("1F");
		pw.println("100");
		pw.println("AcDbEntity");
		pw.println("  8");
		pw.println(aname);
		if(namu.equals("gatti")||namu.equals("null")){;}else{
			pw.println("  6");
			pw.println(namu);}
		if(ioc!=0){
			pw.println(" 62");
			pw.printf( "%6d%n",ioc);}
		if(hut!=0){
			pw.println("370");
			pw.printf( "%6d%n",hut);}
		pw.println("100");
		pw.println("AcDbText");

		pw.println(" 10");
		pw.println(xs10);
		pw.println(" 20");
		pw.println(ys20);
		pw.println(" 30");
		pw.println(zs30);
		pw.println(" 40");
		pw.println(th40);
		pw.println("  1");
		pw.println(amoji);

		// Rotation 50 and oblique 51 are written only when nonzero and style 7 only when ss7 is
		// not "null"; width factor 41 is written only for itate 0 with iyoko 5.
		if (th50!=0){
		pw.println(" 50");
		pw.println(th50);}
		if(itate==0&&iyoko==5){
		pw.println(" 41"); 
		pw.println(th41);}
		if (th51!=0){
		pw.println(" 51");
		pw.println(th51);}
		if(ss7.equals("null")){;}else{pw.println("  7"); 
		pw.println(ss7);}

		// With both justifications 0, only the second AcDbText marker follows; any other pair,
		// e.g. iyoko 1 with itate 0, also writes 72, the alignment point 11/21/31 and 73.
		if(itate==0&&iyoko==0){
		pw.println("100");
		pw.println("AcDbText");
		}else
		{		
		pw.println(" 72");
		pw.printf("%5d%n" ,iyoko);
		pw.println(" 11");
		pw.println(xs11);
		pw.println(" 21");
		pw.println(ys21);
		pw.println(" 31");
		pw.println(zs31);
		pw.println("100");
		pw.println("AcDbText");
		pw.println(" 73");
		pw.printf("%5d%n",itate);
		}

	}

	//***** 文字  ***
	public void entit_text2(int isw,String aname,double xs,double ys,double zs, 
			    double th,String amoji,double th50,double th41,double th51,
			    String ss7,int iyoko,int itate,String namu,int ioc,int hut){

		//itate 0,iyoko 0左　1中　2右　０移動
		//itate 1,iyoko 0左  1中　2右 1テイ移動
		//itate 2,iyoko 0左  1中　2右 2中心移動
		//itate 3,iyoko 0左  1中　2右 3上移動

		double tyu0 =0.494923858;
		// These multipliers scale the height th, and for horizontal shifts also the byte count, to
		// move the insertion point away from xs, ys.
		double tyu   =0.324873096;
		double migi  =0.649746193;
		double teihen=-0.182741117;
		double tyuou  =0.5;
		double zyouhen=1.0;

		// All points start at xs, ys, so a pair not listed below, such as itate 1 with iyoko 4,
		// leaves them unchanged.
		double xs10 = xs;
		double ys20 = ys; 
		double xs11 = xs;
		double ys21 = ys;

		int nst1 = 0;
		// Width is measured in Shift-JIS bytes, so a full-width character counts 2 and an ASCII
		// one 1; if the charset is unavailable, nst1 stays 0 and the horizontal shifts vanish.
		try {nst1 = amoji.getBytes("Shift-JIS").length;
		} catch (UnsupportedEncodingException e) {e.printStackTrace();} //バイト数
		
		if (itate==0){
			if (iyoko==0){
				xs10 = xs;ys20 = ys; xs11 = xs;ys21 = ys;}
			else if (iyoko==1){
				// Example: th 2.5 and amoji "AB" (nst1 2) give xs10 = xs - 2.5*0.324873096*2 = xs
				// - 1.62436548.
				xs10 = xs-(th*tyu*nst1);ys20=ys; xs11=xs;ys21=ys;}
			else if (iyoko==2){
				xs10 = xs-(th*migi*nst1);ys20=ys; xs11=xs;ys21=ys;}
			else if (iyoko==3){
				xs10 = xs;ys20=ys; xs11=xs+(th*migi);ys21=ys;}
			else if (iyoko==4){
				// Shifts x by half the iyoko 2 amount and lowers y by th*tyu0.
				xs10 = xs-((th*migi*nst1)/2);ys20=ys-(th*tyu0);
				xs11=xs;ys21=ys;}				
			else if (iyoko==5){
				xs10 = xs;ys20=ys; xs11=xs+(th*migi);ys21=ys;}				
			}
		else if (itate==1){
			if (iyoko==0){
				// teihen is negative, so ys20 rises: th 10 gives ys20 = ys + 1.82741117.
				xs10 = xs;ys20=ys-(th*teihen); xs11=xs;ys21=ys;}
			else if (iyoko==1){
				xs10 = xs-(th*tyu*nst1);ys20=ys-(th*teihen); xs11=xs;ys21=ys;}
			else if (iyoko==2){
				xs10 = xs-(th*migi*nst1);ys20=ys-(th*teihen); xs11=xs;ys21=ys;}
			}
		else if (itate==2){
			if (iyoko==0){
				// itate 2 lowers the point by half the height and itate 3 by the full height, e.g.
				// th 4 gives ys - 2.0 and ys - 4.0.
				xs10 = xs;ys20=ys-(th*tyuou); xs11=xs;ys21=ys;}
			else if (iyoko==1){
				xs10 = xs-(th*tyu*nst1);ys20=ys-(th*tyuou); xs11=xs;ys21=ys;}
			else if (iyoko==2){
				xs10 = xs-(th*migi*nst1);ys20=ys-(th*tyuou); xs11=xs;ys21=ys;}
			}

		else if (itate==3){
			if (iyoko==0){
				xs10 = xs;ys20=ys-(th*zyouhen); xs11=xs;ys21=ys;}
			else if (iyoko==1){
				xs10 = xs-(th*tyu*nst1);ys20=ys-(th*zyouhen); xs11=xs;ys21=ys;}
			else if (iyoko==2){
				xs10 = xs-(th*migi*nst1);ys20=ys-(th*zyouhen); xs11=xs;ys21=ys;}
			}

		// Unlike entit_text, codes 72, 11/21/31 and 73 are always written here, using xs11, ys21
		// and zs for the alignment point.
		pw.println("  0");
		pw.println("TEXT");
		pw.println("  5");
		String hex=Integer.toHexString(isw);
		pw.println(hex);
		pw.println("330");
		pw.println("1F");
		pw.println("100");
		pw.println("AcDbEntity");
		pw.println("  8");
		pw.println(aname);
		if(namu.equals("gatti")||namu.equals("null")){;}else{
			pw.println("  6");
			pw.println(namu);}
		if(ioc!=0){
			pw.println(" 62");
			pw.printf( "%6d%n",ioc);}
		if(hut!=0){
			pw.println("370");
			pw.printf( "%6d%n",hut);}
		pw.println("100");
		pw.println("AcDbText");

		pw.println(" 10");
		pw.println(xs10);
		pw.println(" 20");
		pw.println(ys20);
		pw.println(" 30");
		pw.println(zs);
		pw.println(" 40");
		// For iyoko 3 the height is divided by the byte count, e.g. th 10 with 4 bytes writes 2.5;
		// an empty amoji gives nst1 0, which prints Infinity, or NaN when th is 0.
		if(iyoko==3){double thh = th/nst1;pw.println(thh);}
		else{pw.println(th);}		
		pw.println("  1");
		pw.println(amoji);

		if (th50!=0){
		pw.println(" 50");
		pw.println(th50);}
		// For iyoko 5 the width factor is 1/nst1 whatever th41 is, e.g. 4 bytes gives 0.25.
		if(iyoko==5){
		pw.println(" 41");
		double thh = 1/(double)nst1;
		pw.println(thh);}
		
		if (th51!=0){
		pw.println(" 51");
		pw.println(th51);}
		if(ss7.equals("null")){;}else{pw.println("  7"); 
		pw.println(ss7);}

		pw.println(" 72");
		pw.printf("%5d%n" ,iyoko);
		pw.println(" 11");
		pw.println(xs11);
		pw.println(" 21");
		pw.println(ys21);
		pw.println(" 31");
		pw.println(zs);
		pw.println("100");
		pw.println("AcDbText");
		pw.println(" 73");
		pw.printf("%5d%n",itate);
		

	}
	//***** 文字7  ***
	public void entit_text3(int isw,String aname,double xs,double ys,double zs, 
		    double th,String amoji,double th50,double th41,double th51,
		    String ss7,int iyoko,int itate,String namu,int ioc,int hut){

		// Writes only the insertion point 10/20/30 and optional groups; unlike entit_text2, no
		// alignment codes follow.
		pw.println("  0");
		pw.println("TEXT");
		pw.println("  5");
		String hex=Integer.toHexString(isw);
		pw.println(hex);
		pw.println("330");
		pw.println("1F");
		pw.println("100");
		pw.println("AcDbEntity");
		pw.println("  8");
		pw.println(aname);
		if(namu.equals("gatti")||namu.equals("null")){;}else{
			pw.println("  6");
		pw.println(namu);}
		if(ioc!=0){
			pw.println(" 62");
			pw.printf( "%6d%n",ioc);}
		if(hut!=0){
			pw.println("370");
			pw.printf( "%6d%n",hut);}
		pw.println("100");
		pw.println("AcDbText");
		pw.println(" 10");
		pw.println(xs);
		pw.println(" 20");
		pw.println(ys);
		pw.println(" 30");
		pw.println(zs);
		pw.println(" 40");
		pw.println(th);
		pw.println("  1");
		pw.println(amoji);

		if (th50!=0){
			pw.println(" 50");
			pw.println(th50);
		}
		// Width factor 41 is written whenever th41 is nonzero, with no tie to a justification
		// value.
		if (th41!=0){
			pw.println(" 41");
			pw.println(th41);
		}
		if (th51!=0){
			pw.println(" 51");
			pw.println(th51);
		}
		if(ss7.equals("null")){;}else{ 
			pw.println("  7");
		pw.println(ss7);}
		pw.println("100");
		pw.println("AcDbText");
	}
	//***** 文字８マルチライン***
	public void entit_mtext(int isw,String aname,double xs10,double ys20,double zs30,
			double th40,		double th50,    double th41,double th46,
			int iko71,int iko72,String amoji,	
       String mstyle,double xs11,double ys21,double zs31,

			int iko73,double th44,String namu,int ioc,int hut){
		// Every numeric group is written unconditionally except rotation 50, which is skipped when
		// th50 is 0.
		pw.println("  0");
		pw.println("MTEXT");
		pw.println("  5");
		String hex=Integer.toHexString(isw);
		pw.println(hex);
		pw.println("330");
		pw.println("1F");
		pw.println("100");
		pw.println("AcDbEntity");
		pw.println("  8");
		pw.println(aname);
		if(namu.equals("gatti")||namu.equals("null")){;}else{
			pw.println("  6");
			pw.println(namu);}
		if(ioc!=0){
			pw.println(" 62");
			pw.printf( "%6d%n",ioc);}
		if(hut!=0){
			pw.println("370");
			pw.printf( "%6d%n",hut);}
		pw.println("100");
		pw.println("AcDbMText");
		pw.println(" 10");
		pw.println(xs10);
		pw.println(" 20");
		pw.println(ys20);
		pw.println(" 30");
		pw.println(zs30);
		pw.println(" 40");
		pw.println(th40);
		if (th50!=0){
			pw.println(" 50");
			pw.println(th50);
		}
		pw.println(" 41");
		pw.println(th41);          
		pw.println(" 46");
		pw.println(th46);
		pw.println(" 71");
		pw.printf("%6d%n" ,iko71); //AttachmentPoint
		pw.println(" 72");
		pw.printf("%6d%n" ,iko72);//DrawingDirection
		pw.println("  1");
		pw.println(amoji);
		pw.println("  7");
		pw.println(mstyle);
		pw.println(" 11");
		pw.println(xs11);		
		pw.println(" 21");
		pw.println(ys21);
		pw.println(" 31");
		pw.println(zs31);
		pw.println(" 73");
		pw.printf("%6d%n",iko73);	//LineSpacingStyle
		pw.println(" 44");
		pw.println(th44);
		// A fixed ACAD extended-data block follows, pairing 1070 code numbers with their values
		// and repeating th46 between the defined-height markers.
		pw.println("1001");
		pw.println("ACAD");
		pw.println("1000");
		pw.println("MTEXTBEGIN");
		pw.println("1070");
		pw.println("    73");
		pw.println("1070");
		pw.println("     1");
		pw.println("1070");
		pw.println("    44");
		pw.println("1040");
		pw.println("1.0");
		pw.println("1070");
		pw.println("    74");
		pw.println("1070");
		pw.println("     0");
		pw.println("1000");
		pw.println("MTEXTEND");
		pw.println("1000");
		pw.println("ACAD_MTEXT_DEFINED_HEIGHT_BEGIN");
		pw.println("1070");
		pw.println("    46");
		pw.println("1040");
		pw.println(th46);
		pw.println("1000");
		pw.println("ACAD_MTEXT_DEFINED_HEIGHT_END");

	}


	//***** 点  ***
	public void entit_point(int isw,String aname,double xs,double ys,	
			                double zs,String namu,int ioc,int hut){
		// Uses the shared entity prefix, followed only by the point's coordinates.
		pw.println("  0");       
		pw.println("POINT");       
		pw.println("  5");       
		String hex=Integer.toHexString(isw);
		pw.println(hex);
		pw.println("330");			       
		pw.println("1F");			       
		pw.println("100");
		pw.println("AcDbEntity");       
		pw.println("  8");       
		pw.println(aname);
		if(namu.equals("gatti")||namu.equals("null")){;}else{
			pw.println("  6");       
			pw.println(namu);  
		}
		if(ioc!=0){
			pw.println(" 62");
			pw.printf( "%6d%n",ioc);}
		if(hut!=0){
			pw.println("370");
			pw.printf( "%6d%n",hut);}
		pw.println("100");
		pw.println("AcDbPoint");
		pw.println(" 10");
		pw.println(xs);
		pw.println(" 20");
		pw.println(ys);
		pw.println(" 30");
		pw.println(zs);
	}

	//***** 楕円 ***
	public void entit_ellipse(int isw,String aname,
			             double xs,double ys,double zs,
			             double xe,double ye,double ze,double ha,double kstat,double kend,
			             String namu,int ioc,int hut){
		// In the DXF ELLIPSE layout, 11/21/31 is the major-axis endpoint relative to the centre,
		// 40 (ha) is the minor-to-major ratio and 41/42 (kstat, kend) are the start and end
		// parameters; the extrusion is fixed at 0,0,1.
		pw.println("  0");       
		pw.println("ELLIPSE");       
		pw.println("  5");       
		String hex=Integer.toHexString(isw);
		pw.println(hex);
		pw.println("330");			       
		pw.println("1F");			       
		pw.println("100");
		pw.println("AcDbEntity");       
		pw.println("  8");       
		pw.println(aname);
		if(namu.equals("gatti")||namu.equals("null")){;}else{
			pw.println("  6");       
			pw.println(namu);  }
		if(ioc!=0){
			pw.println(" 62");
			pw.printf( "%6d%n",ioc);}
		if(hut!=0){
			pw.println("370");
			pw.printf( "%6d%n",hut);}
		pw.println("100");
		pw.println("AcDbEllipse");
		pw.println(" 10");
		pw.println(xs);
		pw.println(" 20");
		pw.println(ys);
		pw.println(" 30");
		pw.println(zs);
		pw.println(" 11");
		pw.println(xe);
		pw.println(" 21"); 
		pw.println(ye);
		pw.println(" 31"); 
		pw.println(ze);
		pw.println("210"); 
		pw.println("0.0");
		pw.println("220"); 
		pw.println("0.0");
		pw.println("230"); 
		pw.println("1.0");
		pw.println(" 40");
		pw.println(ha);
		pw.println(" 41");
		pw.println(kstat);
		pw.println(" 42");
		pw.println(kend);


	}


	//***** ascii check
	public int ha_ascii(String str) {
		// Returns 0 for an all-ASCII string, including the empty one, and 1 otherwise, e.g. "A1"
		// gives 0; a null str throws NullPointerException.
		int mojh = 1; //1日本語あり
		if (str.matches("\\p{ASCII}*")) {mojh = 0;}  //0日本語なし
		return mojh;
	}
	
}
