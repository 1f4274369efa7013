/*
 * Builds an SWT window in which the user picks comma-separated text files, one per kind of drawing
 * data, parses each into parallel arrays and passes every row to the shared DxfR2013 writer `dxf`.
 * The layer file comes first: it fixes the folder, the starting value of the running counter `isw`
 * and the layer defaults (`nalayer`, `selayer`, `irnola`, `futosa`) that later rows are compared
 * with. The style file then writes the style table and calls `entities_s` and `entit_s`. Each
 * later geometry file emits one `entit_*` call per record, raising `isw` by one each time. The
 * last push button calls `file_e`, raises `isw` once more and hands it to `FileRead2013.main`.
 */
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.StringTokenizer;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Acts as its own SelectionAdapter: every push button and both radio buttons register `this`, and
 * `widgetSelected` tells them apart by the event source.
 */
public class Dxfdraw2013 extends SelectionAdapter {
	
	/**
	 * One writer instance serves every handler, so its calls pile up in the order the user clicks
	 * the buttons.
	 */
	DxfR2013 dxf=new DxfR2013();
	private Display display;
	/**
	 * Indexes 0 to 8 pair a push button with the text field showing its chosen path; buttons 9 and
	 * 10 have no field.
	 */
	private Text [] field=new Text[20];
	private Button []button =new Button[20];
	/**
	 * `ku1` to `ku7` become 1 once their entity file is processed and are all reset to 0 by button
	 * 0. `nerep` is the layer count. `lgat` is the layer index found by the last lookup and is
	 * kept between rows. `itit` records which radio button was on.
	 */
	static int ku1,ku2,ku3,ku4,ku5,ku6,ku7,nerep,lgat,itit;
	/**
	 * Built from the folder of the layer file; of these, this class only reads `filems5`.
	 */
	static String filems1, filems2, filems3, filems4, filems5,pathn;
	private Group gr;  //グループ1
	private Button [] rbun=new Button[10];  //ラジオボタン
	private Label	label;
	/**
	 * Layer table, indexed by row of the layer file, for up to 1000 layers; only the first `nerep`
	 * entries are searched.
	 */
	private String [] nalayer=new String[1000];
	private String [] selayer=new String[1000];
	private int [] irnola=new int[1000];
	private int [] futosa=new int[1000];
	private int [] printy=new int[1000];
	
	private String line;
	/**
	 * Shared parse buffer for every reader, up to 50000 rows of 30 fields. Loops stop at `kline`,
	 * so rows left over from an earlier, longer file are not read again.
	 */
	private String [] [] data=new String[50000][30];
	/**
	 * Per-record columns reused by every entity reader. `la` is matched against `nalayer`, and
	 * `se`, `ir` and `fu` are compared with that layer's `selayer`, `irnola` and `futosa`.
	 */
	private String [] la=new String[50000];
	private String [] se=new String[50000];
	private int []ir=new int[50000];
	private int []fu=new int[50000];
	private int []pkous=new int[50000];
	private int []tojik=new int[50000];
	
	private double []x1=new double[50000];
	private double []y1=new double[50000];
	private double []z1=new double[50000];
	private double []x2=new double[50000];
	private double []y2=new double[50000];
	private double []z2=new double[50000];
	/**
	 * Polyline vertices: row = polyline index (up to 1000), column = vertex index (up to 250).
	 */
	private double [] [] x3=new double[1000][250];
	private double [] [] y3=new double[1000][250];
	
	private String []s1=new String[50000];
	private String[]  s7=new String[50000];
	/**
	 * Filled only by `style()`, for up to 100 styles.
	 */
	private String []sf3=new String[100];
	private String []sf4=new String[100];
	private String []sf1000=new String[100];
	
	/**
	 * Numeric columns whose meaning depends on the reader filling them. The style table is already
	 * written by the time entity readers overwrite them, so that reuse does not change it.
	 */
	private double[] d40=new double[50000];
	private double[] d41=new double[50000];
	private double[] d42=new double[50000];
	private double[] d44=new double[50000];
	private double[] d46=new double[50000];
	private double[] d50=new double[50000];
	private double[] d51=new double[50000];
	
	private int[] i71=new int[50000];
	private int[] i72=new int[50000];
	private int[] i73=new int[50000];
		
	/**
	 * `isw` is the running number handed to every `dxf` call. `isw0` is its starting value, set
	 * when the layer file is chosen.
	 */
	static int isw,isw0;
	
	private String filem,filem0,filem1,filem2,filem3,filem4,filem5,filem6,filem7;
	/**
	 * `kline` is the index of the last parsed row (-1 after an empty body), `gkosu` is the last
	 * field index in a row, and `nota` is the last polyline index.
	 */
	private int kline,gkosu,nota;
	
	/**
	 * All work happens inside the constructor, which only returns after the window is closed.
	 */
	public static void main( String [ ] args ) {
		new Dxfdraw2013();
	}
	
	/**
	 * Lays out the controls and then runs the SWT event loop, so the constructor blocks until the
	 * shell is disposed.
	 */
	Dxfdraw2013()
	{
		//初期化
		int hstart=10,hy0=18,hy1=5,hy2=60;
		// Row positions step by `hy0+hy1` = 23 from 10, so `he[i]` = 10 + 23*i; for example
		// `he[5]` = 125 and `he[32]` = 746.
		int []he=new int[40];  //y位置
		for(int i=0;i<40;i++){
			if(i==0){
				he[i]=hstart;
			}else{
				he[i]=he[i-1]+hy0+hy1;
			}	
		}

		this.display = new Display ();	    			//ディスプレイオブジェクト
		Shell shell  = new Shell   (display);			//シェルオブジェクト
		
		shell.setText("dxfファイル作成");
		Color red = new Color(display, 255, 0, 0);
		
		button[0]=new Button(shell,SWT.PUSH | SWT.WRAP | SWT.MULTI);
		button[0].setText("レイヤー");
		button[0].setBounds(10,he[5],60,40);
		button[0].addSelectionListener(this);							//リスナの登録
		field[0]=new Text(shell,SWT.BORDER | SWT.MULTI | SWT.WRAP);
		field[0].setTextLimit(200);								//文字数
		field[0].setBounds(75,he[5]-10,400,hy2);						//表示位置と文字エリアの設定
				
		button[1]=new Button(shell,SWT.PUSH | SWT.WRAP | SWT.MULTI);
		button[1].setText("文字スタイル");
		button[1].setBounds(10,he[8],60,40);
		button[1].addSelectionListener(this);							//リスナの登録
		field[1]=new Text(shell,SWT.BORDER | SWT.MULTI | SWT.WRAP);
		field[1].setTextLimit(200);								//文字数
		field[1].setBounds(75,he[8]-10,400,hy2);						//表示位置と文字エリアの設定
		
		button[2]=new Button(shell,SWT.PUSH | SWT.WRAP | SWT.MULTI);
		button[2].setText("線 分");
		button[2].setBounds(10,he[11],60,40);
		button[2].addSelectionListener(this);							//リスナの登録
		field[2]=new Text(shell,SWT.BORDER | SWT.MULTI | SWT.WRAP);
		field[2].setTextLimit(200);								//文字数
		field[2].setBounds(75,he[11]-10,400,55);						//表示位置と文字エリアの設定
		
		button[3]=new Button(shell,SWT.PUSH | SWT.WRAP | SWT.MULTI);
		button[3].setText("ﾎﾟﾘﾗｲﾝ");
		button[3].setBounds(10,he[14],60,40);
		button[3].addSelectionListener(this);							//リスナの登録
		field[3]=new Text(shell,SWT.BORDER | SWT.MULTI | SWT.WRAP);
		field[3].setTextLimit(200);								//文字数
		field[3].setBounds(75,he[14]-10,400,hy2);						//表示位置と文字エリアの設定	
	
		button[4]=new Button(shell,SWT.PUSH | SWT.WRAP | SWT.MULTI);
		button[4].setText("円・円弧");
		button[4].setBounds(10,he[17],60,40);
		button[4].addSelectionListener(this);							//リスナの登録
		field[4]=new Text(shell,SWT.BORDER | SWT.MULTI | SWT.WRAP);
		field[4].setTextLimit(200);								//文字数
		field[4].setBounds(75,he[17]-10,400,55);						//表示位置と文字エリアの設定
		
		button[5]=new Button(shell,SWT.PUSH);
		button[5].setText("テキスト");
		button[5].setBounds(10,he[20],60,40);
		button[5].addSelectionListener(this);							//リスナの登録
		field[5]=new Text(shell,SWT.BORDER | SWT.MULTI | SWT.WRAP);
		field[5].setTextLimit(200);								//文字数
		field[5].setBounds(75,he[20]-10,400,hy2);						//表示位置と文字エリアの設定
		
		button[6]=new Button(shell,SWT.PUSH | SWT.WRAP | SWT.MULTI);
		button[6].setText("マルチテキスト");
		button[6].setBounds(10,he[23],60,40);
		button[6].addSelectionListener(this);							//リスナの登録
		field[6]=new Text(shell,SWT.BORDER | SWT.MULTI | SWT.WRAP);
		field[6].setTextLimit(200);								//文字数
		field[6].setBounds(75,he[23]-10,400,hy2);						//表示位置と文字エリアの設定

		button[7]=new Button(shell,SWT.PUSH | SWT.WRAP | SWT.MULTI);
		button[7].setText("点");
		button[7].setBounds(10,he[26],60,40);
		button[7].addSelectionListener(this);							//リスナの登録
		field[7]=new Text(shell,SWT.BORDER | SWT.MULTI | SWT.WRAP);
		field[7].setTextLimit(200);								//文字数
		field[7].setBounds(75,he[26]-10,400,hy2);						//表示位置と文字エリアの設定
		
		button[8]=new Button(shell,SWT.PUSH | SWT.WRAP | SWT.MULTI);
		button[8].setText("楕 円");
		button[8].setBounds(10,he[29],60,40);
		button[8].addSelectionListener(this);							//リスナの登録
		field[8]=new Text(shell,SWT.BORDER | SWT.MULTI | SWT.WRAP);
		field[8].setTextLimit(200);								//文字数
		field[8].setBounds(75,he[29]-10,400,hy2);						//表示位置と文字エリアの設定
					
		// The radio pair decides where the counter starts when the layer file is chosen; clicking
		// one reaches `widgetSelected` but matches no branch, so only its selection state matters.
		gr=new Group(shell,SWT.NONE);  //グループ１
		gr.setText("フォルダ選択");
		gr.setBounds(50,he[1],130,70);
					
		rbun[0]=new Button(gr,SWT.RADIO);
		rbun[0].setText("データ抽出箇所");
		rbun[0].setBounds(15,20,110,25);
		// Preselected, so by default the starting number comes from the file next to the layer
		// file.
		rbun[0].setSelection(true);
		rbun[0].addSelectionListener(this);
		
		rbun[1]=new Button(gr,SWT.RADIO);
		rbun[1].setText("programと一緒");
		rbun[1].setBounds(15,40,110,25);
		rbun[1].addSelectionListener(this);
					
			
		label=new Label(shell, SWT.WRAP);
		label.setText("描画の際に必要なファイルのフォルダ位置");
		label.setBounds(30,he[0],400,55);
		label.setForeground(red);
			
		// `label` is reassigned; the first label stays on the shell because its parent holds it.
		label=new Label(shell, SWT.NULL);
		label.setText("データがあるもののみ入力");
		label.setBounds(325,he[4]-10,145,20);
		label.setForeground(red);
				
		// Button 9 triggers the final step; button 10 ends the program.
		button[9]=new Button(shell,SWT.PUSH);
		button[9].setText("dxf作成");
		button[9].setBounds(290,he[32]-10,80,25);
		button[9].addSelectionListener(this);
				
		button[10]=new Button(shell,SWT.PUSH);
		button[10].setText("終　了");
		button[10].setBounds(390,he[32]-10,80,25);
		button[10].addSelectionListener(this);  
				
		// A 500 x 810 shell leaves room for the last row at `he[32]-10` = 736 plus its 25-pixel
		// height.
		shell.setBounds(0, 0, 500, 810);					//シェルオブジェクトの位置と大さ
		shell.open ();
		// Standard SWT loop: dispatch pending events, sleep when none are queued, and stop once
		// the shell is disposed.
		while (!shell.isDisposed ())
			{	
				if (!display.readAndDispatch ()) { display.sleep (); }		//処理待ち
			}
	}
	
	/**
	 * Each branch handles one push button; a button's work runs entirely on the UI thread, so the
	 * window does not respond while a file is parsed.
	 */
	public void widgetSelected(SelectionEvent e){
		if(e.getSource()==button[0]){
			// Each branch creates a temporary Shell only as the parent of its FileDialog and
			// disposes it once the file has been processed, or at once when the dialog is cancelled.
			Shell shell2= new Shell (display);
			FileDialog dialog=new FileDialog(shell2,SWT.OPEN); //開くためのダイアログ
			filem=dialog.open();
			if(filem==null){shell2.dispose();return;}	//キャンセル
			// The folder is joined with the platform's separator, so the derived files lie in the
			// folder of the picked layer file.
			pathn=dialog.getFilterPath()+java.io.File.separator;
			field[0].setText(filem);
			// Derived paths; only `filems5` is read in this class.
			filems1=pathn+"drawing_2013.dxf";
			filems2=pathn+"layer.txt";
			filems3=pathn+"style.txt";
			filems4=pathn+"entities.txt";
			filems5=pathn+"z4_ラストno.txt";
			// With `rbun[0]` on, the counter continues from the number stored in `z4_ラストno.txt`. A
			// file whose first line is "41.9" gives 41 and `isw0` = 42; a missing file gives 0 and
			// `isw0` = 1.
			if(rbun[0].getSelection()){
				itit=0;
				isw0=fileRead0(filems5)+1 ;
			}
			// With `rbun[1]` on, numbering starts at a fixed 2000000 regardless of any file.
			if(rbun[1].getSelection()){
				itit=1;
				isw0=2000000;
			}
						
			// Must run after `isw0` is set, because `layer()` copies it into `isw`.
			layer(filem);
			
			shell2.dispose();
			// Choosing a new layer file clears all entity flags, since entities processed earlier
			// belonged to the previous run.
			ku1=0;ku2=0;ku3=0;ku4=0;ku5=0;ku6=0;ku7=0;
			
		}
		
		if(e.getSource()==button[1]){
			Shell shell2= new Shell (display);
				FileDialog dialog=new FileDialog(shell2,SWT.OPEN); //開くためのダイアログ
					
				filem0=dialog.open();
				if(filem0==null){shell2.dispose();return;}	//キャンセル
				field[1].setText(filem0);
				// Continues numbering from the `isw` value left by `layer()`.
				style(filem0);
				
				shell2.dispose();
		}
		
		if(e.getSource()==button[2]){
			Shell shell2= new Shell (display);
			FileDialog dialog=new FileDialog(shell2,SWT.OPEN); //開くためのダイアログ
					
			filem1=dialog.open();
			if(filem1==null){shell2.dispose();return;}	//キャンセル
			field[2].setText(filem1);
			// Each entity reader takes layer defaults from the last layer file, so the layer
			// button should be used first; without it `nerep` is 0 and every row falls back to the
			// layer at index 0.
			Line(filem1);

			shell2.dispose();
			// The flag is set after `Line` returns even if the file could not be read, since read
			// errors are only printed.
			ku1=1;
			
		}
		if(e.getSource()==button[3]){
			Shell shell2= new Shell (display);
			FileDialog dialog=new FileDialog(shell2,SWT.OPEN); //開くためのダイアログ
			
			filem2=dialog.open();
			if(filem2==null){shell2.dispose();return;}	//キャンセル
			field[3].setText(filem2);
			Polyline(filem2);

			shell2.dispose();
			ku2=1;
			
		}
		if(e.getSource()==button[4]){
			Shell shell2= new Shell (display);
			FileDialog dialog=new FileDialog(shell2,SWT.OPEN); //開くためのダイアログ
	
			filem3=dialog.open();
			if(filem3==null){shell2.dispose();return;}	//キャンセル
			field[4].setText(filem3);
			Circle(filem3);

			shell2.dispose();
			ku3=1;
			
		}
		if(e.getSource()==button[5]){
			Shell shell2= new Shell (display);
			FileDialog dialog=new FileDialog(shell2,SWT.OPEN); //開くためのダイアログ
			
			filem4=dialog.open();
			if(filem4==null){shell2.dispose();return;}	//キャンセル
			field[5].setText(filem4);
			Text(filem4);

			shell2.dispose();
			ku4=1;
			
		}
		if(e.getSource()==button[6]){
			Shell shell2= new Shell (display);
			FileDialog dialog=new FileDialog(shell2,SWT.OPEN); //開くためのダイアログ
			
			filem5=dialog.open();
			if(filem5==null){shell2.dispose();return;}	//キャンセル
			field[6].setText(filem5);
			MText(filem5);

			shell2.dispose();
			ku5=1;
			
		}
		if(e.getSource()==button[7]){
			Shell shell2= new Shell (display);
			FileDialog dialog=new FileDialog(shell2,SWT.OPEN); //開くためのダイアログ
			
			filem6=dialog.open();
			if(filem6==null){shell2.dispose();return;}	//キャンセル
			field[7].setText(filem6);
			Point(filem6);

			shell2.dispose();
			ku6=1;
			
		}
		if(e.getSource()==button[8]){
			Shell shell2= new Shell (display);
			FileDialog dialog=new FileDialog(shell2,SWT.OPEN); //開くためのダイアログ
			
			filem7=dialog.open();
			if(filem7==null){shell2.dispose();return;}	//キャンセル
			field[8].setText(filem7);
			Ellipse(filem7);

			shell2.dispose();
			ku7=1;
			
		}
		
		// Closes off output, uses one more counter value, and passes the final `isw` to
		// `FileRead2013.main` as its argument.
		if(e.getSource()==button[9]){
			dxf.file_e();
			isw++;
			FileRead2013 obj1=new FileRead2013();
			obj1.main(isw);
			
		}
		
		if(e.getSource()==button[10]){
			menuFileExit();
		}
	}
	
	public void menuFileExit(){
		// Ends the JVM directly, which also ends the blocking loop in the constructor.
		System.exit (0);
	}
	
	/**
	 * Reads only the first line as a number and truncates it, so "41.9" gives 41; a missing or
	 * empty file or an I/O error returns 0.
	 */
	public int fileRead0(String str){
		int ver=0;   //先頭行の番号を取り込む
		try {
			FileInputStream fis = new FileInputStream(str);
			// Every reader in this class decodes its file as Shift_JIS.
			InputStreamReader in= new InputStreamReader(fis,"SJIS");
			BufferedReader br = new BufferedReader(in);
		 	line=br.readLine();
			// A non-numeric first line throws NumberFormatException, which neither catch clause
			// handles.
			if(line!=null){ver=(int)Double.parseDouble(line);}
		 	
		 	br.close();
		 } catch (FileNotFoundException e) {
		  System.out.println("ファイルがありません");
		 } catch (IOException e) {
		  System.out.println("入出力エラーです");
		 }
		return ver;
	}
	
	/**
	 * Reads the layer file, skipping its first two lines. Fields 1 to 5 of each row are name,
	 * colour number, `selayer` value, `futosa` value and `printy` value; field 0 is ignored.
	 */
	public void layer(String str){  //レイヤーの処理
			
		try {
			FileInputStream fis = new FileInputStream(str);
			 InputStreamReader in= new InputStreamReader(fis,"SJIS");
			 BufferedReader br = new BufferedReader(in);
			
			 br.readLine();
			 br.readLine();
				
			 kline=-1;
		     // Rows are numbered from 0 after the two skipped lines. StringTokenizer drops empty
		     // fields, so "a,,b" yields two tokens and shifts every later column left.
		     while((line = br.readLine()) != null ){
		   	   kline++;
		       StringTokenizer st = new StringTokenizer(line,",");
		       gkosu=-1;
		       while(st.hasMoreTokens()){
		    	   gkosu++;
		       	   data[kline][gkosu] = st.nextToken();	   
		        }     
		     }
		   
		     for(int i=0;i<kline+1;i++){
		    	 nalayer[i]=data[i][1];
		    	 irnola[i]=(int)Double.parseDouble(data[i][2]);
		    	 selayer[i]=data[i][3];
		    	 futosa[i]=(int)Double.parseDouble(data[i][4]);
		    	 printy[i]=(int)Double.parseDouble(data[i][5]);
		     }
		   
		     br.close();
			 // Set only on a successful read. On a missing file `kline` keeps its previous value,
			 // so the table written below still uses that count.
			 nerep=kline+1;
		 } catch (FileNotFoundException e) {
		  System.out.println("ファイルがありません");
		 } catch (IOException e) {
		  System.out.println("入出力エラーです");
		 }
		// The counter restarts here, so choosing the layer file again renumbers from `isw0`. For
		// example, `isw0` = 42 and three layers give the table header 42 and the layers 43, 44 and
		// 45, leaving `isw` at 45.
		dxf.layer_fs();
		isw=isw0;
	
			dxf.table_layer_s(isw,kline+1);
			for(int i=0;i<kline+1;i++){
				isw++;				
				dxf.table_layer(isw,nalayer[i],irnola[i],selayer[i],futosa[i],printy[i]);
			}
			dxf.endtab();
	
		dxf.file_e();
	}
	
	/**
	 * Reads the style file, skipping two lines. Fields 1 to 9 fill the name (`s7`), four numbers,
	 * three strings and an integer; an empty string field is replaced by the literal "null".
	 */
	public void style(String str){  //文字スタイルの処理
		try {
			FileInputStream fis = new FileInputStream(str);
			 InputStreamReader in= new InputStreamReader(fis,"SJIS");
			 BufferedReader br = new BufferedReader(in);
			
			 br.readLine();
			 br.readLine();
				
			kline=-1;
		    while((line = br.readLine()) != null ){
		   	   kline++;
		       StringTokenizer st = new StringTokenizer(line,",");
		       gkosu=-1;
		       while(st.hasMoreTokens()){
		    	   gkosu++;
		    	   data[kline][gkosu] = st.nextToken();	   
		        }     
		    }
		   
		    for(int i=0;i<kline+1;i++){
		    	if(data[i][1].length()==0){
		    		s7[i]="null";
		    	}else{
		    		s7[i]=data[i][1];
		    	 }
		    	d40[i]=Double.parseDouble(data[i][2]);
		    	d41[i]=Double.parseDouble(data[i][3]);
		    	d50[i]=Double.parseDouble(data[i][4]);
		    	d42[i]=Double.parseDouble(data[i][5]);
		    	if(data[i][6].length()==0){
		    		sf3[i]="null";
		    	}else{
		    		sf3[i]=data[i][6];
		    	 }
		    	if(data[i][7].length()==0){
		    		sf4[i]="null";
		    	}else{
		    		sf4[i]=data[i][7];
		    	}
		    	if(data[i][8].length()==0){
		    		sf1000[i]="null";
		    	}else{
		    		sf1000[i]=data[i][8];
		    	}
		    	i71[i]=(int)Double.parseDouble(data[i][9]);
		    }	   
		    br.close();
		 } catch (FileNotFoundException e) {
		  System.out.println("ファイルがありません");
		 } catch (IOException e) {
		  System.out.println("入出力エラーです");
		 }

		dxf.style_fs();
		 
		 // The style table header takes the next number after the layers; with `isw` at 45, the
		 // header gets 46 and two styles get 47 and 48.
		 isw++;
		dxf.table_style_s(isw,kline+1);
		for(int i=0;i<kline+1;i++){
			isw++;
			dxf.table_style(isw,s7[i],d40[i],d41[i],d50[i],d42[i],sf3[i],sf4[i],sf1000[i],i71[i]);
		}	 
		dxf.endtab();

		dxf.file_e();
		
		// Called after the style table, so entities written by the later buttons follow these two
		// calls.
		dxf.entities_s();
		dxf.entit_s();
	}
	
	/**
	 * Reads line records, skipping two lines. Fields 1 to 6 are the start and end coordinates, 7
	 * is `fu`, 8 is `ir`, 9 is `se` and 10 is the layer name.
	 */
	public void Line(String str){
		int  iro = 0, futo=0;
		try {
			FileInputStream fis = new FileInputStream(str);
			InputStreamReader in= new InputStreamReader(fis,"SJIS");
			BufferedReader br = new BufferedReader(in);
			
			br.readLine();
			br.readLine();   
			   
			kline=-1;
			while((line = br.readLine()) != null ){
				kline++;
		        StringTokenizer st = new StringTokenizer(line,",");
		        gkosu=-1;
		        while(st.hasMoreTokens()){
		    	   gkosu++;
		           data[kline][gkosu] = st.nextToken();	   
		        }     
		    }
		    for(int i=0;i<kline+1;i++){			
		    	 x1[i]=Double.parseDouble(data[i][1]);
		    	 y1[i]=Double.parseDouble(data[i][2]);
		    	 z1[i]=Double.parseDouble(data[i][3]);
		    	 x2[i]=Double.parseDouble(data[i][4]);
		    	 y2[i]=Double.parseDouble(data[i][5]);
		    	 z2[i]=Double.parseDouble(data[i][6]);
		    	 fu[i]=(int)Double.parseDouble(data[i][7]);
		    	 ir[i]=(int)Double.parseDouble(data[i][8]);
		    	 se[i]=data[i][9];
		    	 la[i]=data[i][10];
		     }
		   
		     br.close();
		 } catch (FileNotFoundException e) {
		  System.out.println("ファイルがありません");
		 } catch (IOException e) {
		  System.out.println("入出力エラーです");
		 }
		// The initial value is always replaced inside the loop before use.
		String sesyu="syokiti";
		for(int i=0;i<kline+1;i++){
			isw++;
			String aname=la[i];
			double xs=x1[i],ys=y1[i],zs=z1[i],xe=x2[i],ye=y2[i],ze=z2[i];
			
			//レイヤーの設定と同じ値なら既定値を渡す
			for(int l=0;l<nerep;l++){
				if(nalayer[l].equals(la[i])){
					lgat=l;
				}
			}
			// A value equal to the layer's default is sent as "gatti" for `se` and as 0 for colour
			// and width, otherwise the row's own value is sent. For example, layer colour 7 and
			// row colour 7 give `iro` = 0, while row colour 1 gives 1.
			if(selayer[lgat].equals(se[i])){
				sesyu="gatti";
			}else{
				sesyu=se[i];
			}
			if(irnola[lgat]==ir[i]){
				iro=0;
			}else{
				iro=ir[i];
			}
			if(futosa[lgat]==fu[i]){
				futo=0;
			}else{
				futo=fu[i];
			}
			dxf.entit_line(isw, aname,xs, ys, zs, xe, ye, ze, sesyu,iro,futo);
		}
	}
	
	/**
	 * Unlike the other readers, no header lines are skipped. Each polyline is a head row (field 1
	 * vertex count, field 2 `tojik` value, then `fu`, `ir`, `se` and layer name) followed by that
	 * many rows holding x in field 1 and y in field 2.
	 */
	public void Polyline(String str){  //折れ線
		// One scratch pair reused for every polyline; only the first `nn` entries are refreshed
		// each time.
		double[]xp=new double[1000];
		double[]yp=new double[1000];
		int  iro = 0, futo=0;
		int tj=0;
		
		try {
			FileInputStream fis = new FileInputStream(str);
			InputStreamReader in= new InputStreamReader(fis,"SJIS");
			BufferedReader br = new BufferedReader(in);

			kline=-1;
			while((line = br.readLine()) != null ){
				kline++;
		        StringTokenizer st = new StringTokenizer(line,",");
		        gkosu=-1;
		        while(st.hasMoreTokens()){
		           gkosu++;
		           data[kline][gkosu] = st.nextToken();	   
		        }     
		     }
			
			nota=-1;
		    // The inner loop advances `i` past the vertex rows, so the outer loop lands on the
		    // next head row. Rows "head 3, v, v, v, head 2, v, v" give heads at 0 and 4 and `nota`
		    // = 1.
		    for(int i=0;i<kline+1;i++){
		    	nota++;
		    	pkous[nota]=(int)Double.parseDouble(data[i][1]);
		    	tojik[nota]=(int)Double.parseDouble(data[i][2]);
		    	fu[nota]=(int)Double.parseDouble(data[i][3]);
		    	ir[nota]=(int)Double.parseDouble(data[i][4]);
		    	se[nota]=data[i][5];
		    	la[nota]=data[i][6];
		    	int kdt=pkous[nota];
		    	// A count above 250 overruns a row of `x3`, and a count larger than the rows left
		    	// reaches into stale or null buffer rows.
		    	for(int l=0;l<kdt;l++){
		    	   i++;
		    	   x3[nota][l]=Double.parseDouble(data[i][1]);
		    	   y3[nota][l]=Double.parseDouble(data[i][2]);
		    	}
		     }
		 	 br.close();
		} catch (FileNotFoundException e) {
		  System.out.println("ファイルがありません");
		} catch (IOException e) {
		  System.out.println("入出力エラーです");
		}
		String sesyu="syokiti";
		for(int i=0;i<nota+1;i++){
			isw++;
			int nn=pkous[i];
			tj=tojik[i];
			String aname=la[i];
			
			for(int l=0;l<nerep;l++){
				if(nalayer[l].equals(la[i])){
					lgat=l;
				}
			}
			if(selayer[lgat].equals(se[i])){
				sesyu="gatti";
			}else{
				sesyu=se[i];
			}
			if(irnola[lgat]==ir[i]){
				iro=0;
			}else{
				iro=ir[i];
			}
			if(futosa[lgat]==fu[i]){
				futo=0;
			}else{
				futo=fu[i];
			}
			// Copies this polyline's vertices out of the 2-D table into the flat arrays the writer
			// receives with `nn`.
			for(int l=0;l<nn;l++){
				xp[l]=x3[i][l];
				yp[l]=y3[i][l];
			}
			
			dxf.entit_polyline(isw, aname, nn, tj, xp, yp, sesyu,iro,futo); 
		}
	}
	
	/**
	 * Reads circle records, skipping two lines. Fields 1 to 3 are the centre, 4 to 6 go to `d40`,
	 * `d50` and `d51`, then `fu`, `ir`, `se` and layer name in fields 7 to 10.
	 */
	public void Circle(String str){
		int  iro = 0, futo=0;
		try {
			FileInputStream fis = new FileInputStream(str);
			InputStreamReader in= new InputStreamReader(fis,"SJIS");
			BufferedReader br = new BufferedReader(in);
				
			br.readLine();
			br.readLine();
			   
			kline=-1;
			while((line = br.readLine()) != null ){
				kline++;
		        StringTokenizer st = new StringTokenizer(line,",");
		        gkosu=-1;
		        while(st.hasMoreTokens()){
		    	   gkosu++;
		           data[kline][gkosu] = st.nextToken();	   
		        }     
		    }
		   
		    for(int i=0;i<kline+1;i++){
		    	 x1[i]=Double.parseDouble(data[i][1]);
		    	 y1[i]=Double.parseDouble(data[i][2]);
		    	 z1[i]=Double.parseDouble(data[i][3]);
		    	 d40[i]=Double.parseDouble(data[i][4]);
		    	 d50[i]=Double.parseDouble(data[i][5]);
		    	 d51[i]=Double.parseDouble(data[i][6]);
		    	 fu[i]=(int)Double.parseDouble(data[i][7]);
		    	 ir[i]=(int)Double.parseDouble(data[i][8]);
		    	 se[i]=data[i][9];
		    	 la[i]=data[i][10];
		    }
		   
		   br.close();
		 } catch (FileNotFoundException e) {
		  System.out.println("ファイルがありません");
		 } catch (IOException e) {
		  System.out.println("入出力エラーです");
		}
		String sesyu="syokiti";
		for(int i=0;i<kline+1;i++){
			isw++;
			double xs=x1[i],ys=y1[i],zs=z1[i];
			double th40=d40[i],th50=d50[i],th51=d51[i];
			String aname=la[i];
			
			for(int l=0;l<nerep;l++){
				if(nalayer[l].equals(la[i])){
					lgat=l;
				}
			}
			if(selayer[lgat].equals(se[i])){
				sesyu="gatti";
			}else{
				sesyu=se[i];
			}
			if(irnola[lgat]==ir[i]){
				iro=0;
			}else{
				iro=ir[i];
			}
			if(futosa[lgat]==fu[i]){
				futo=0;
			}else{
				futo=fu[i];
			}
			dxf.entit_circle(isw,  aname,xs, ys, zs, th40, th50, th51, sesyu,iro,futo);
		}
	}
	
	/**
	 * Reads single-line text records, skipping two lines. The 18 fields hold the first point,
	 * height, the string, three numbers, the style name, the horizontal flag, a second point, the
	 * vertical flag, and then `fu`, `ir`, `se` and layer name.
	 */
	public void Text(String str){
		int  iro = 0, futo=0;
		try {
			FileInputStream fis = new FileInputStream(str);
			InputStreamReader in= new InputStreamReader(fis,"SJIS");
			BufferedReader br = new BufferedReader(in);
				
			br.readLine();
			br.readLine();
			  
			kline=-1;
			while((line = br.readLine()) != null ){
				kline++;
		        StringTokenizer st = new StringTokenizer(line,",");
		        gkosu=-1;
		        while(st.hasMoreTokens()){
		    	   gkosu++;
		           data[kline][gkosu] = st.nextToken();	   
		        }     
		    }
		   
		    for(int i=0;i<kline+1;i++){
		    	 x1[i]=Double.parseDouble(data[i][1]);
		    	 y1[i]=Double.parseDouble(data[i][2]);
		    	 z1[i]=Double.parseDouble(data[i][3]);
		    	 d40[i]=Double.parseDouble(data[i][4]);
		    	 s1[i]=data[i][5];
		    	 d50[i]=Double.parseDouble(data[i][6]);
		    	 d41[i]=Double.parseDouble(data[i][7]);
		    	 d51[i]=Double.parseDouble(data[i][8]);
		    	 s7[i]=data[i][9];
		    	 i72[i]=(int)Double.parseDouble(data[i][10]);
		    	 x2[i]=Double.parseDouble(data[i][11]);
		    	 y2[i]=Double.parseDouble(data[i][12]);
		    	 z2[i]=Double.parseDouble(data[i][13]);
		    	 i73[i]=(int)Double.parseDouble(data[i][14]);
		    	 fu[i]=(int)Double.parseDouble(data[i][15]);
		    	 ir[i]=(int)Double.parseDouble(data[i][16]);
		    	 se[i]=data[i][17];
		    	 la[i]=data[i][18];
		    }
		  
		    br.close();
		 } catch (FileNotFoundException e) {
		  System.out.println("ファイルがありません");
		 } catch (IOException e) {
		  System.out.println("入出力エラーです");
		}
		String sesyu="syokiti";
		for(int i=0;i<kline+1;i++){
			isw++;
			double xs10=x1[i],ys20=y1[i],zs30=z1[i];
			double xs11=x2[i],ys21=y2[i],zs31=z2[i];
			double th40=d40[i],th50=d50[i],th51=d51[i],th41=d41[i];
			String amoji=s1[i];
			String astyle=s7[i];
			int iyoko=i72[i];
			int itate=i73[i];
			String aname=la[i];
		
			for(int l=0;l<nerep;l++){
				if(nalayer[l].equals(la[i])){
					lgat=l;
				}
			}
			if(selayer[lgat].equals(se[i])){
				sesyu="gatti";
			}else{
				sesyu=se[i];
			}
			if(irnola[lgat]==ir[i]){
				iro=0;
			}else{
				iro=ir[i];
			}
			if(futosa[lgat]==fu[i]){
				futo=0;
			}else{
				futo=fu[i];
			}
			// Chooses among the three text writers: both flags 0 gives `entit_text3`; otherwise a
			// second point of (0,0,0) gives `entit_text2`. For example, horizontal 1, vertical 0
			// and second point (0,0,0) go to `entit_text2`, and any non-zero coordinate sends the
			// row to `entit_text` with that point.
			if(iyoko==0 && itate==0){
				dxf.entit_text3(isw,aname,xs10,ys20,zs30,th40,amoji,th50,th41,th51,astyle,iyoko,itate,sesyu,iro,futo);
			}else{
				if(xs11==0 && ys21==0 && zs31==0){
			 		dxf.entit_text2(isw,aname,xs10, ys20, zs30,th40, amoji,th50, th41, th51,astyle, iyoko,itate,sesyu,iro,futo);
				}else{
					dxf.entit_text(isw,aname,xs10, ys20, zs30, th40, amoji, th50, th41, th51, astyle, iyoko,xs11, ys21, zs31, itate,sesyu,iro,futo);	
			 	}	
			 }				
		}		
		
	}
	
	/**
	 * Reads multi-line text records, skipping two lines. Fields 1 to 20 fill the insertion point,
	 * four numbers, two integers, the string, the style name, a direction point, a line-count
	 * integer, `d44`, and then `fu`, `ir`, `se` and layer name.
	 */
	public void MText(String str){
		int  iro = 0, futo=0;
		try {
			
			FileInputStream fis = new FileInputStream(str);
			InputStreamReader in= new InputStreamReader(fis,"SJIS");
			BufferedReader br = new BufferedReader(in);
				
			br.readLine();
			br.readLine();
				
			kline=-1;
			while((line = br.readLine()) != null ){
				kline++;
		           StringTokenizer st = new StringTokenizer(line,",");
		           gkosu=-1;
		           while(st.hasMoreTokens()){
		        	   gkosu++;
		               data[kline][gkosu] = st.nextToken();	   
		           }     
		    }
		   
		    for(int i=0;i<kline+1;i++){
		    	 x1[i]=Double.parseDouble(data[i][1]);
		    	 y1[i]=Double.parseDouble(data[i][2]);
		    	 z1[i]=Double.parseDouble(data[i][3]);
		    	 d40[i]=Double.parseDouble(data[i][4]);
		    	 d50[i]=Double.parseDouble(data[i][5]);
		    	 d41[i]=Double.parseDouble(data[i][6]);
		    	 d46[i]=Double.parseDouble(data[i][7]);
		    	 // Overwrites `i71`, `d40` and the other style columns; the style table was
		    	 // already passed to the writer, so it is unaffected.
		    	 i71[i]=(int)Double.parseDouble(data[i][8]);
		    	 i72[i]=(int)Double.parseDouble(data[i][9]);
		    	 s1[i]=data[i][10];
		    	 s7[i]=data[i][11];
		    	 x2[i]=Double.parseDouble(data[i][12]);
		    	 y2[i]=Double.parseDouble(data[i][13]);
		    	 z2[i]=Double.parseDouble(data[i][14]);
		    	 i73[i]=(int)Double.parseDouble(data[i][15]);
		    	 d44[i]=Double.parseDouble(data[i][16]);
		    	 fu[i]=(int)Double.parseDouble(data[i][17]);
		    	 ir[i]=(int)Double.parseDouble(data[i][18]);
		    	 se[i]=data[i][19];
		    	 la[i]=data[i][20];
		    }
		   
		    br.close();
		 } catch (FileNotFoundException e) {
		  System.out.println("ファイルがありません");
		 } catch (IOException e) {
		  System.out.println("入出力エラーです");
		}
		String sesyu="syokiti";
		for(int i=0;i<kline+1;i++){
			isw++;
			double xs11=x1[i],ys21=y1[i],zs31=z1[i];
			double xs12=x2[i],ys22=y2[i],zs32=z2[i];
			double th40=d40[i],th50=d50[i],th41=d41[i],th44=d44[i],th46=d46[i];
			String amoji=s1[i];
			String astyle=s7[i];
			int iyoko=i71[i];
			int itate=i72[i];
			int gyouk=i73[i];
			String aname=la[i];
						
			for(int l=0;l<nerep;l++){
				if(nalayer[l].equals(la[i])){
					lgat=l;
				}
			}
			if(selayer[lgat].equals(se[i])){
				sesyu="gatti";
			}else{
				sesyu=se[i];
			}
			if(irnola[lgat]==ir[i]){
				iro=0;
			}else{
				iro=ir[i];
			}
			if(futosa[lgat]==fu[i]){
				futo=0;
			}else{
				futo=fu[i];
			}
			dxf.entit_mtext(isw,aname,xs11,ys21,zs31,th40, th50, th41, th46, iyoko, itate, amoji, astyle, xs12, ys22, zs32, gyouk, th44,sesyu,iro,futo);	 		
		 }
		
	}
	
	/**
	 * Reads point records, skipping two lines: coordinates in fields 1 to 3, then `fu`, `ir`, `se`
	 * and layer name in fields 4 to 7.
	 */
	public void Point(String str){
		int  iro = 0, futo=0;
		try {
			
			FileInputStream fis = new FileInputStream(str);
			InputStreamReader in= new InputStreamReader(fis,"SJIS");
			BufferedReader br = new BufferedReader(in);
				
			br.readLine();
			br.readLine();
				   
			kline=-1;
			while((line = br.readLine()) != null ){
				  kline++;
		          StringTokenizer st = new StringTokenizer(line,",");
		          gkosu=-1;
		          while(st.hasMoreTokens()){
		    	      gkosu++;
		              data[kline][gkosu] = st.nextToken();	   
		          }     
		    }
		   
		    for(int i=0;i<kline+1;i++){
		    	 x1[i]=Double.parseDouble(data[i][1]);
		    	 y1[i]=Double.parseDouble(data[i][2]);
		    	 z1[i]=Double.parseDouble(data[i][3]);
		    	 fu[i]=(int)Double.parseDouble(data[i][4]);
		    	 ir[i]=(int)Double.parseDouble(data[i][5]);
		    	 se[i]=data[i][6];
		    	 la[i]=data[i][7];
		    }
		   
		    br.close();
		 } catch (FileNotFoundException e) {
		  System.out.println("ファイルがありません");
		 } catch (IOException e) {
		  System.out.println("入出力エラーです");
		}
		String sesyu="syokiti";
		for(int i=0;i<kline+1;i++){
			isw++;
			double xs=x1[i],ys=y1[i],zs=z1[i];
			String aname=la[i];

			for(int l=0;l<nerep;l++){
				if(nalayer[l].equals(la[i])){
					lgat=l;
				}
			}
			if(selayer[lgat].equals(se[i])){
				sesyu="gatti";
			}else{
				sesyu=se[i];
			}
			if(irnola[lgat]==ir[i]){
				iro=0;
			}else{
				iro=ir[i];
			}
			if(futosa[lgat]==fu[i]){
				futo=0;
			}else{
				futo=fu[i];
			}
			
			dxf.entit_point(isw, aname,xs, ys, zs, sesyu,iro,futo);	 
		}
	}
	
	/**
	 * Reads ellipse records, skipping two lines. Fields 1 to 3 are the centre and 4 to 6 a second
	 * point. Fields 7 to 9 go to `d40`, `d41` and `d42`, then `fu`, `ir`, `se` and layer name in
	 * fields 10 to 13.
	 */
	public void Ellipse(String str){
		int  iro = 0, futo=0;
		try {
			FileInputStream fis = new FileInputStream(str);
			InputStreamReader in= new InputStreamReader(fis,"SJIS");
			BufferedReader br = new BufferedReader(in);
				
			br.readLine();
			br.readLine();
				
			kline=-1;
			while((line = br.readLine()) != null ){
				kline++;
		        StringTokenizer st = new StringTokenizer(line,",");
		        gkosu=-1;
		        while(st.hasMoreTokens()){
		    	   gkosu++;
		           data[kline][gkosu] = st.nextToken();	   
		        }     
		    }
		   
		     for(int i=0;i<kline+1;i++){
		    	 x1[i]=Double.parseDouble(data[i][1]);
		    	 y1[i]=Double.parseDouble(data[i][2]);
		    	 z1[i]=Double.parseDouble(data[i][3]);
		    	 x2[i]=Double.parseDouble(data[i][4]);
		    	 y2[i]=Double.parseDouble(data[i][5]);
		    	 z2[i]=Double.parseDouble(data[i][6]);
		    	 d40[i]=Double.parseDouble(data[i][7]);
		    	 d41[i]=Double.parseDouble(data[i][8]);
		    	 d42[i]=Double.parseDouble(data[i][9]);
		    	 fu[i]=(int)Double.parseDouble(data[i][10]);
		    	 ir[i]=(int)Double.parseDouble(data[i][11]);
		    	 se[i]=data[i][12];
		    	 la[i]=data[i][13];
		     }
		   
		     br.close();
		 } catch (FileNotFoundException e) {
		  System.out.println("ファイルがありません");
		 } catch (IOException e) {
		  System.out.println("入出力エラーです");
		}
		String sesyu="syokiti";
		for(int i=0;i<kline+1;i++){
			isw++;
			double xs11=x1[i],ys21=y1[i],zs31=z1[i];
			double xs12=x2[i],ys22=y2[i],zs32=z2[i];
			double th40=d40[i],th41=d41[i],th42=d42[i];
			String aname=la[i];
						
			// Same layer lookup and default substitution as in `Line`, so a match in a later layer
			// row overrides an earlier one.
			for(int l=0;l<nerep;l++){
				if(nalayer[l].equals(la[i])){
					lgat=l;
				}
			}
			if(selayer[lgat].equals(se[i])){
				sesyu="gatti";
			}else{
				sesyu=se[i];
			}
			if(irnola[lgat]==ir[i]){
				iro=0;
			}else{
				iro=ir[i];
			}
			if(futosa[lgat]==fu[i]){
				futo=0;
			}else{
				futo=fu[i];
			}
			dxf.entit_ellipse(isw,aname,xs11, ys21, zs31,xs12, ys22, zs32,th40,th41,th42,sesyu,iro,futo);	 		
		 }
		
	}
	
	
	
}
