/*
 * Drives the SWT program as a user would, but without file dialogs: start launches its main on a
 * daemon UI thread once for the whole class, finds the listener object behind the dxf作成 button,
 * and records every button, Text count, group title and window title. Each test points the
 * program's static output paths at its own temporary folder, writes Shift_JIS CSV input, calls the
 * same reader methods a button would, and compares the produced table, entity and drawing files
 * with exact DXF group-code text. Because the program instance and its statics are shared, every
 * test must set the paths through pickLayers or its own calls before writing anything.
 */
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Starts the real program once and runs each job as its button does once the file dialog has
 * given a file; dxf作成 is pressed for real.
 */
class Dxfdraw2013Test {
	/**
	 * Input CSVs and the intermediate .txt parts are written and read in this charset; only the
	 * final drawing is read as UTF-8.
	 */
	static final Charset SJIS = Charset.forName("SJIS");
	static final String[] LAYERS = {"no,name,color,linetype,lineweight,plot", "-",
			"1,0,7,Continuous,-3,1", "2,壁,1,Continuous,25,0"};
	static final String[] STYLES = {"no,name", "-", "1,Standard,0,1,0,2.5,txt,null,null,0",
			"2,null,0,1,0,2.5,txt,null,null,0", "3,日本語,0,1,0,2.5,msgothic.ttc,null,ＭＳ ゴシック,34"};
	/**
	 * The two leading rows of each entity sample are headers; only the rows after them show up as
	 * entities in the expected output.
	 */
	static final String[] LINES = {"h", "h", "1,0,0,0,100,0,0,25,1,Continuous,壁"};
	/**
	 * Rows 1 and 5 each start a polyline: their second field is the vertex count (3, then 2), and
	 * that many following rows are its vertices.
	 */
	static final String[] POLYLINES = {"1,3,1,25,1,Continuous,壁", "2,0,0", "3,10,0", "4,10,10",
			"5,2,0,50,7,ByBlock,0", "6,1,1", "7,2,2"};
	static final String[] CIRCLES = {"h", "h", "1,50,50,0,10,0,0,-3,7,Continuous,0",
			"2,50,50,0,20,0,90,-3,2,Continuous,壁"};
	static final String[] TEXTS = {"h", "h", "1,0,0,0,2.5,あいう,0,1,0,日本語,0,0,0,0,0,-3,7,Continuous,0",
			"2,0,5,0,2.5,ABCD,0,1,0,Standard,2,0,0,0,1,-3,7,Continuous,0",
			"3,0,9,0,2.5,xyz,0,1,0,Standard,1,20,9,0,2,-3,7,Continuous,0"};
	static final String[] MTEXTS = {"h", "h",
			"1,10,20,0,2.5,0,50,5,1,1,複数行\\P文字,日本語,1,0,0,1,1,-3,7,Continuous,壁"};
	static final String[] POINTS = {"h", "h", "1,5,5,0,-3,7,Continuous,0"};
	static final String[] ELLIPSES = {"h", "h", "1,30,30,0,10,0,0,0.5,0,6.28,-3,7,Continuous,0"};

	/**
	 * Filled by start and shared by every test, since the program runs only once per JVM.
	 */
	static Display display;
	static Map<String, Button> buttons = new HashMap<>();
	static int fields;
	static String title, group;
	static Dxfdraw2013 app;
	@TempDir
	Path dir;

	/**
	 * Loops until the program has built its window: before that, findDisplay returns null or the
	 * button is missing, the lambda throws NullPointerException, and the attempt is retried after
	 * another 100 ms.
	 */
	@BeforeAll
	static void start() throws InterruptedException {
		Thread ui = new Thread(() -> Dxfdraw2013.main(new String[0]));
		// A daemon thread lets the JVM end after the tests even though the program's event loop
		// never returns.
		ui.setDaemon(true);
		ui.start();
		while (app == null) {
			Thread.sleep(100);
			display = Display.findDisplay(ui);
			try {
				display.syncExec(() -> {
					title = display.getShells()[0].getText();
					collect(display.getShells()[0]);
					// The Dxfdraw2013 object registered as the button's selection listener is the
					// live instance, so tests can call its methods directly.
					app = buttons.get("dxf作成").getTypedListeners(SWT.Selection, Dxfdraw2013.class).findFirst().get();
				});
			} catch (NullPointerException displayNotReady) {
			}
		}
	}

	/**
	 * Walks the widget tree depth first; a Group is also a Composite, so its children are counted
	 * too, and group keeps the last Group title met.
	 */
	static void collect(Composite parent) {
		for (Control c : parent.getChildren()) {
			if (c instanceof Button) {
				buttons.put(((Button) c).getText(), (Button) c);
			}
			if (c instanceof Text) {
				fields++;
			}
			if (c instanceof Group) {
				group = ((Group) c).getText();
			}
			if (c instanceof Composite) {
				collect((Composite) c);
			}
		}
	}

	static void press(String text) {
		// syncExec runs the listener on the UI thread and waits, so the files it writes exist when
		// press returns.
		display.syncExec(() -> buttons.get(text).notifyListeners(SWT.Selection, new Event()));
	}

	/** Group code and value lines, given with | between them. */
	static String dxf(String pairs) {
		return pairs.replace('|', '\n') + "\n";
	}

	String csv(String name, String... rows) throws IOException {
		Path file = dir.resolve(name);
		Files.write(file, (String.join("\n", rows) + "\n").getBytes(SJIS));
		return file.toString();
	}

	String read(String name, Charset charset) throws IOException {
		return new String(Files.readAllBytes(dir.resolve(name)), charset);
	}

	/** What the レイヤー branch does once the dialog has given layer.csv in dir. */
	void pickLayers(int mode) throws IOException {
		// Sets the same static paths the branch derives from the chosen folder, so output lands in
		// this test's temporary directory.
		Dxfdraw2013.pathn = dir + File.separator;
		Dxfdraw2013.filems1 = Dxfdraw2013.pathn + "drawing_2013.dxf";
		Dxfdraw2013.filems2 = Dxfdraw2013.pathn + "layer.txt";
		Dxfdraw2013.filems3 = Dxfdraw2013.pathn + "style.txt";
		Dxfdraw2013.filems4 = Dxfdraw2013.pathn + "entities.txt";
		Dxfdraw2013.filems5 = Dxfdraw2013.pathn + "z4_ラストno.txt";
		Dxfdraw2013.itit = mode;
		// Mode 0 continues from the stored last number plus one; otherwise numbering starts at
		// 2000000, which is 1E8480 in hex, the handle the layer table then carries.
		Dxfdraw2013.isw0 = mode == 0 ? app.fileRead0(Dxfdraw2013.filems5) + 1 : 2000000;
		app.layer(csv("layer.csv", LAYERS));
	}

	/** Layers and styles picked with the second radio button, then one entity file. */
	String entities(Consumer<String> reader, String[] rows) throws IOException {
		pickLayers(1);
		app.style(csv("style.csv", STYLES));
		reader.accept(csv("entity.csv", rows));
		app.dxf.file_e();
		return read("entities.txt", SJIS);
	}

	/** The drawing as FileRead2013 must join it: part 0, the seed, part 1, the tables, 2, entities, 3. */
	String joined(Path parts, String[] names, String seed) throws IOException {
		String[] p = new String[4];
		for (int i = 0; i < 4; i++) {
			p[i] = new String(Files.readAllBytes(parts.resolve(names[i])), SJIS);
		}
		return p[0] + seed + "\n" + p[1] + read("layer.txt", SJIS) + read("style.txt", SJIS) + p[2]
				+ read("entities.txt", SJIS) + p[3];
	}

	@Test
	void startShowsTheWindowWithItsButtons() {
		assertEquals("dxfファイル作成", title);
		assertEquals("フォルダ選択", group);
		assertEquals(Set.of("データ抽出箇所", "programと一緒", "レイヤー", "文字スタイル", "線 分", "ﾎﾟﾘﾗｲﾝ", "円・円弧",
				"テキスト", "マルチテキスト", "点", "楕 円", "dxf作成", "終　了"), buttons.keySet());
		assertEquals(9, fields);
	}

	@Test
	void cancellingAFileDialogKeepsTheProgramRunning() throws Exception {
		for (String name : new String[] {"レイヤー", "文字スタイル", "線 分", "ﾎﾟﾘﾗｲﾝ", "円・円弧", "テキスト", "マルチテキスト",
				"点", "楕 円"}) {
			CompletableFuture<Integer> pressed = new CompletableFuture<>();
			// asyncExec is needed because the listener blocks inside a modal file dialog; the test
			// thread must stay free to send the key presses.
			display.asyncExec(() -> {
				try {
					buttons.get(name).notifyListeners(SWT.Selection, new Event());
					pressed.complete(display.getShells().length);
				} catch (RuntimeException e) {
					pressed.completeExceptionally(e);
				}
			});
			Event escape = new Event();
			escape.keyCode = SWT.ESC;
			// Sends Escape down and up every 200 ms for at most 100 rounds (20 s) until the
			// listener returns after its dialog closes.
			for (int i = 0; i < 100 && !pressed.isDone(); i++) {
				Thread.sleep(200);
				escape.type = SWT.KeyDown;
				display.post(escape);
				escape.type = SWT.KeyUp;
				display.post(escape);
			}
			// Exactly one shell left means the dialog closed and only the main window remains.
			assertEquals(1, pressed.get(1, TimeUnit.SECONDS), name);
		}
	}

	@Test
	void dataFolderPartsContinueTheStoredNumber() throws IOException {
		String[] parts = {"z0_前半1.txt", "z1_前半2.txt", "z2_中間.txt", "z3_後半.txt"};
		for (int i = 0; i < 4; i++) {
			csv(parts[i], "Z" + i);
		}
		// The stored number 41 makes isw0 42, which is 2A in hex, the layer table handle checked
		// below.
		csv("z4_ラストno.txt", "41");
		pickLayers(0);
		assertTrue(read("layer.txt", SJIS).startsWith(dxf("  0|TABLE|  2|LAYER|  5|2A")));
		app.style(csv("style.csv", STYLES));
		app.Line(csv("line.csv", LINES));
		press("dxf作成");
		// One line after layers and styles ends numbering at 2A + 7 = 31, so the seed written
		// between the first two parts is the next handle, 32.
		assertEquals(joined(dir, parts, "32"), read("drawing_2013.dxf", UTF_8));
	}

	@Test
	void missingFilesAreReported() throws IOException {
		PrintStream out = System.out;
		ByteArrayOutputStream said = new ByteArrayOutputStream();
		// Output is captured as UTF-8 so the Japanese message can be compared, and restored in
		// finally so later tests print normally.
		System.setOut(new PrintStream(said, true, UTF_8));
		try {
			// With no stored number file, fileRead0 gives 0, so pickLayers numbers from 1, as the
			// layer table start below shows.
			assertEquals(0, app.fileRead0(dir.resolve("z4_ラストno.txt").toString()));
			csv("z0_前半1.txt", "Z0");
			csv("z1_前半2.txt", "Z1");
			pickLayers(0);
			app.style(csv("style.csv", STYLES));
			// Only the first two parts exist, so the report ends with the missing z2 file.
			new FileRead2013().main(2);
		} finally {
			System.setOut(out);
		}
		assertTrue(said.toString(UTF_8).startsWith("ファイルがありません"));
		assertTrue(read("layer.txt", SJIS).startsWith(dxf("  0|TABLE|  2|LAYER|  5|1")));
		assertTrue(said.toString(UTF_8).endsWith(dir.resolve("z2_中間.txt") + " ファイルがありません"));
	}

	@Test
	void layerTableNumbersItsRecords() throws IOException {
		pickLayers(1);
		String table = read("layer.txt", SJIS);
		assertTrue(table.startsWith(dxf("  0|TABLE|  2|LAYER|  5|1E8480")));
		assertTrue(table.contains(dxf(" 70|     2|  0|LAYER|  5|1E8481|330|2|100|AcDbSymbolTableRecord"
				+ "|100|AcDbLayerTableRecord|  2|0| 70|     0| 62|     7|  6|Continuous|370|    -3")));
		// Layer 0 got 1E8481 from the table's 1E8480; the second record takes the next handle,
		// 1E8482.
		assertTrue(table.contains(dxf("  5|1E8482|102|{ACAD_XDICTIONARY|360|E6|102|}|330|2")));
		assertTrue(table.contains(dxf("  2|壁| 70|     0| 62|     1|  6|Continuous|290|     0|370|    25")));
		assertTrue(table.endsWith(dxf("348|0|  0|ENDTAB")));
	}

	@Test
	void styleTableSkipsNullAndOpensTheEntities() throws IOException {
		assertEquals(dxf("  0|SECTION|  2|ENTITIES"), entities(file -> {}, new String[0]));
		String table = read("style.txt", SJIS);
		// The table count is 3 for three data rows, yet the next STYLE after Standard's 1E8484
		// carries 1E8486, and no record named null appears.
		assertTrue(table.startsWith(dxf("  0|TABLE|  2|STYLE|  5|1E8483|330|2|100|AcDbSymbolTable| 70|     3"
				+ "|  0|STYLE|  5|1E8484")));
		assertTrue(table.contains(dxf("  2|Standard")));
		assertTrue(table.contains(dxf("  3|txt|  4||  0|STYLE|  5|1E8486")));
		assertTrue(table.endsWith(dxf("  3|msgothic.ttc|  4||1001|ACAD|1000|ＭＳ ゴシック|1071|    34|  0|ENDTAB")));
	}

	@Test
	void lineLeavesOutWhatEqualsItsLayerAndTheLastMatchedOneForAnUnknownLayer() throws IOException {
		// Both rows carry color 1, Continuous and weight 25, the values of layer 壁, the last layer
		// that matched, so neither LINE writes group codes 62, 6 or 370.
		assertTrue(entities(app::Line, new String[] {"h", "h", LINES[2], "2,0,0,0,1,1,0,25,1,Continuous,無い"})
				.endsWith(dxf("  0|LINE|  5|1e8487|330|1F|100|AcDbEntity|  8|壁|100|AcDbLine| 10|0.0| 20|0.0"
						+ "| 30|0.0| 11|100.0| 21|0.0| 31|0.0|  0|LINE|  5|1e8488|330|1F|100|AcDbEntity|  8|無い"
						+ "|100|AcDbLine| 10|0.0| 20|0.0| 30|0.0| 11|1.0| 21|1.0| 31|0.0")));
	}

	@Test
	void polylinesTakeTheirVertexRows() throws IOException {
		// The second polyline sits on layer 0 with color 7, so only linetype ByBlock and weight 50
		// differ from the layer and are written.
		assertTrue(entities(app::Polyline, POLYLINES).endsWith(dxf("  0|LWPOLYLINE|  5|1e8487|330|1F"
				+ "|100|AcDbEntity|  8|壁|100|AcDbPolyline| 90|        3| 70|     1| 43|0.0"
				+ "| 10|0.0| 20|0.0| 10|10.0| 20|0.0| 10|10.0| 20|10.0"
				+ "|  0|LWPOLYLINE|  5|1e8488|330|1F|100|AcDbEntity|  8|0|  6|ByBlock|370|    50"
				+ "|100|AcDbPolyline| 90|        2| 70|     0| 43|0.0| 10|1.0| 20|1.0| 10|2.0| 20|2.0")));
	}

	@Test
	void zeroAnglesGiveCircleOthersArc() throws IOException {
		// Start and end angles 0 and 0 give a CIRCLE; 0 and 90 give an ARC with codes 50 and 51.
		assertTrue(entities(app::Circle, CIRCLES).endsWith(dxf("  0|CIRCLE|  5|1e8487|330|1F|100|AcDbEntity"
				+ "|  8|0|100|AcDbCircle| 10|50.0| 20|50.0| 30|0.0| 40|10.0|  0|ARC|  5|1e8488|330|1F"
				+ "|100|AcDbEntity|  8|壁| 62|     2|370|    -3|100|AcDbCircle| 10|50.0| 20|50.0| 30|0.0"
				+ "| 40|20.0|100|AcDbArc| 50|0.0| 51|90.0")));
	}

	@Test
	void textTakesOneOfThreeForms() throws IOException {
		// The first row has alignment 0 and writes no second point; the other two write codes 72,
		// 11 to 31 and 73 from their alignment fields.
		String written = entities(app::Text, TEXTS);
		assertTrue(written.contains(dxf("  5|1e8487|330|1F|100|AcDbEntity|  8|0|100|AcDbText| 10|0.0| 20|0.0"
				+ "| 30|0.0| 40|2.5|  1|あいう| 41|1.0|  7|日本語|100|AcDbText|  0|TEXT")));
		assertTrue(written.contains(dxf("  5|1e8488|330|1F|100|AcDbEntity|  8|0|100|AcDbText| 10|-6.49746193"
				+ "| 20|5.4568527925| 30|0.0| 40|2.5|  1|ABCD|  7|Standard| 72|    2| 11|0.0| 21|5.0| 31|0.0"
				+ "|100|AcDbText| 73|    1|  0|TEXT")));
		assertTrue(written.endsWith(dxf("  5|1e8489|330|1F|100|AcDbEntity|  8|0|100|AcDbText| 10|0.0| 20|9.0"
				+ "| 30|0.0| 40|2.5|  1|xyz|  7|Standard| 72|    1| 11|20.0| 21|9.0| 31|0.0|100|AcDbText"
				+ "| 73|    2")));
	}

	@Test
	void multilineTextCarriesItsExtendedData() throws IOException {
		String written = entities(app::MText, MTEXTS);
		assertTrue(written.contains(dxf("  0|MTEXT|  5|1e8487|330|1F|100|AcDbEntity|  8|壁| 62|     7|370|    -3"
				+ "|100|AcDbMText| 10|10.0| 20|20.0| 30|0.0| 40|2.5| 41|50.0| 46|5.0| 71|     1| 72|     1"
				+ "|  1|複数行\\P文字|  7|日本語| 11|1.0| 21|0.0| 31|0.0| 73|     1| 44|1.0|1001|ACAD")));
		// The MTEXT's extended data closes with the defined-height block, whose height 5.0 matches
		// code 46.
		assertTrue(written.endsWith(dxf("1040|5.0|1000|ACAD_MTEXT_DEFINED_HEIGHT_END")));
	}

	@Test
	void pointIsWritten() throws IOException {
		assertTrue(entities(app::Point, POINTS).endsWith(dxf("  0|POINT|  5|1e8487|330|1F|100|AcDbEntity|  8|0"
				+ "|100|AcDbPoint| 10|5.0| 20|5.0| 30|0.0")));
	}

	@Test
	void ellipseIsWritten() throws IOException {
		// The entity writes a fixed extrusion 0, 0, 1 in codes 210 to 230 before ratio and
		// parameters.
		assertTrue(entities(app::Ellipse, ELLIPSES).endsWith(dxf("  0|ELLIPSE|  5|1e8487|330|1F"
				+ "|100|AcDbEntity|  8|0|100|AcDbEllipse| 10|30.0| 20|30.0| 30|0.0| 11|10.0| 21|0.0| 31|0.0"
				+ "|210|0.0|220|0.0|230|1.0| 40|0.5| 41|0.0| 42|6.28")));
	}

	@Test
	void drawingFromTheShippedPartsOpensInADxfReader() throws Exception {
		// Mode 1 numbers entities from 1e8487; the eleven entities below take 1e8487 to 1e8491, so
		// the expected seed is 1e8492.
		pickLayers(1);
		app.style(csv("style.csv", STYLES));
		app.Line(csv("line.csv", LINES));
		app.Polyline(csv("polyline.csv", POLYLINES));
		app.Circle(csv("circle.csv", CIRCLES));
		app.Text(csv("text.csv", TEXTS));
		app.MText(csv("mtext.csv", MTEXTS));
		app.Point(csv("point.csv", POINTS));
		app.Ellipse(csv("ellipse.csv", ELLIPSES));
		press("dxf作成");
		String drawing = read("drawing_2013.dxf", UTF_8);
		// Path.of("") reads the y-parts from the working directory rather than the temporary
		// folder.
		assertEquals(joined(Path.of(""), new String[] {"y0_前半1.txt", "y1_前半2.txt", "y2_中間.txt", "y3_後半.txt"},
				"1e8492"), drawing);

		// ezdxf loads and audits the drawing; zero errors and zero fixes, plus the expected layer,
		// style and entity lists, show an outside reader accepts the file.
		ProcessBuilder reader = new ProcessBuilder("/usr/bin/python3", "-c", "import sys,ezdxf\n"
				+ "d=ezdxf.readfile(sys.argv[1]);a=d.audit()\n"
				+ "print(len(a.errors),len(a.fixes),[l.dxf.name for l in d.layers],[s.dxf.name for s in d.styles],"
				+ "[e.dxftype() for e in d.modelspace()])", dir.resolve("drawing_2013.dxf").toString());
		// Without this, Python's console encoding could mangle 壁 and 日本語 in the printed lists.
		reader.environment().put("PYTHONIOENCODING", "utf-8");
		Process p = reader.redirectErrorStream(true).start();
		assertEquals("0 0 ['0', '壁', 'Defpoints'] ['Standard', '日本語'] ['LINE', 'LWPOLYLINE', 'LWPOLYLINE',"
				+ " 'CIRCLE', 'ARC', 'TEXT', 'TEXT', 'TEXT', 'MTEXT', 'POINT', 'ELLIPSE']\n",
				new String(p.getInputStream().readAllBytes(), UTF_8));
	}

	@Test
	void quitEndsTheProgramWithExitCodeZero() throws Exception {
		Process p = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(), "-cp",
				System.getProperty("java.class.path"), Quit.class.getName()).redirectErrorStream(true)
				.redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
		// A separate JVM is needed because quitting ends the whole process, which would stop this
		// test run.
		assertTrue(p.waitFor(60, TimeUnit.SECONDS));
		assertEquals(0, p.exitValue());
	}

	/** Run in a child JVM by the quit test: starts the program and presses 終　了. */
	static class Quit {
		public static void main(String[] args) throws InterruptedException {
			start();
			press("終　了");
			System.exit(1);
		}
	}
}
