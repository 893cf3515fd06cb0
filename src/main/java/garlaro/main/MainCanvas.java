/*
 * An Android View that drives the game on the main thread. While the view is attached, a Handler
 * runs step every FRAME_TIME ms. step handles pending save loading and game start, runs the active
 * screen and asks for a redraw. The view holds one screen for the current process and an optional
 * overlay in other. When other is set, it alone runs, draws and receives input; otherwise the
 * teach hint sits on top of screen. Static fields hold state shared by all screens: the save, the
 * audio players, the prompt flag and the slot names.
 */
package garlaro.main;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import java.lang.reflect.InvocationTargetException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import garlaro.data.SaveData;
import garlaro.data.UIData;
import garlaro.gameJJC.JJCChoose;
import garlaro.gameJJC.JJCFight;
import garlaro.gameUI.GameBag;
import garlaro.gameUI.GameChou;
import garlaro.gameUI.GameCollect;
import garlaro.gameUI.GameEgg;
import garlaro.gameUI.GameLao;
import garlaro.gameUI.GameMain;
import garlaro.gameUI.GamePaiMai;
import garlaro.gameUI.GameRenWu;
import garlaro.gameUI.GameShop;
import garlaro.gameUI.Teach;
import garlaro.ui.Help;
import garlaro.ui.MainMenu;
import garlaro.ui.Pay;
import garlaro.ui.Voluation;
import garlaro.utils.DDeBug;
import garlaro.utils.Father;
import garlaro.utils.GameAudio;
import garlaro.utils.Tools;

/**
 * 游戏画布：每帧跑当前界面的 run() 再重画，触摸交给界面的 keyDown(MotionEvent)，返回键交给 keyDown(int)。
 * 进程号：0 主菜单，-1 存档，9 游戏主界面，10 商店，11 宠物中心，12 每日任务，13 命运大厅，14 萌兽摆摊，
 * 16 扭蛋机，17 幸运转盘，18 竞技场，19 竞技场战斗；盖在进程上的界面：3 充值，4 帮助，10 商店，21 图鉴。
 */
public class MainCanvas extends View {
	/** 一帧的毫秒数 */
	public static final int FRAME_TIME = 50;

	public static SaveData saveData;
	public static GameAudio gameMusic;
	public static GameAudio gameSound;
	/** 0 有音乐，1 没有 */
	public static int isHaveMusic;
	public static boolean isPrompt;
	public static String[] gameName = { "无存档", "无存档", "无存档" };
	public static String[] gameTime = { "null", "null", "null" };
	public static int gameLoginNum;
	public static long PMTIME, JJCTIME;
	public static Image map1;
	public static boolean sendLoading;

	public int process;
	public Father screen;
	/** 盖在 process 上的界面和它的编号 */
	public Father other;
	public int otherNum;

	public int jinDu;
	public boolean loginVolua;
	public boolean isGameStart;
	public UIData gameUiData = new UIData();
	public Teach teach;
	public boolean isTeach;
	public int petAllId;
	public int tap_x, tap_y, indexX, indexY;
	public int baoCun;

	private Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * The runnable re-posts itself after step, so frames stop once onDetachedFromWindow removes
	 * it. The delay counts from the end of step, so a frame actually takes 50 ms plus the time
	 * step takes.
	 */
	private Runnable frame = new Runnable() {
		public void run() {
			step();
			handler.postDelayed(this, FRAME_TIME);
		}
	};

	public MainCanvas(Context context) {
		super(context);
		setFocusable(true);
		saveData = new SaveData();
		saveData.loadShare();
		gameMusic = new GameAudio(GameAudio.TYPE_MUSIC);
		gameSound = new GameAudio(GameAudio.TYPE_SOUND);
		// Starting on process 0 inside the constructor means screen is never null when the first
		// frame or draw arrives.
		process_set(0);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		handler.post(frame);
	}

	@Override
	protected void onDetachedFromWindow() {
		handler.removeCallbacks(frame);
		super.onDetachedFromWindow();
	}

	/** 一帧：读档、开局，再跑当前界面 */
	public void step() {
		if (loginVolua) {
			// A slot whose name is still the placeholder "无存档" has nothing saved, so loading is
			// skipped for it.
			if (!gameName[gameLoginNum].equals("无存档")) {
				saveData.loadSlot(gameLoginNum);
			}
			jinDu = 30;
			loginVolua = false;
		}
		if (isGameStart) {
			// The flag is cleared before process_set, so the game start happens exactly once.
			isGameStart = false;
			process_set(9);
		}
		// While an overlay is open, the screen and the teach hint below it are paused.
		if (other != null) {
			other.run();
		} else {
			screen.run();
			if (isTeach) {
				teach.run();
			}
		}
		invalidate();
	}

	/**
	 * 放掉当前界面，换成进程 n 的界面。
	 */
	public void process_set(int n) {
		// The overlay is freed before the screen, and isTeach is cleared so an old hint is not
		// drawn over the new screen.
		if (other != null) {
			other.free();
			other = null;
		}
		if (screen != null) {
			screen.free();
		}
		isTeach = false;
		process = n;
		// Game screens use the UI music by default. Only the menu, the save screen and the arena
		// fight pick their own. The music is restarted on every switch.
		int music = GameAudio.MUSIC_UIMUSIC;
		switch (n) {
		case 0:
			screen = new MainMenu(this, baoCun);
			music = GameAudio.MUSIC_LOGO;
			break;
		case -1:
			Voluation voluation = new Voluation(this);
			voluation.init();
			screen = voluation;
			music = GameAudio.MUSIC_LOGO;
			break;
		case 9:
			screen = new GameMain(this);
			break;
		case 10:
			screen = new GameShop(this, 9);
			break;
		case 11:
			screen = new GameBag(this);
			break;
		case 12:
			screen = new GameRenWu(this);
			break;
		case 13:
			screen = new GameChou(this);
			break;
		case 14:
			screen = new GamePaiMai(this);
			break;
		case 16:
			screen = new GameEgg(this);
			break;
		case 17:
			screen = new GameLao(this);
			break;
		case 18:
			screen = new JJCChoose(this);
			break;
		case 19:
			screen = new JJCFight(this);
			music = GameAudio.MUSIC_ZD1;
			break;
		}
		playMusic(music, true, GameAudio.MUSIC_VOLUME);
	}

	/**
	 * 在当前进程上打开界面 otherNum，当前界面原样留着；打开的界面记下当前进程号。
	 */
	public void otherFrom(int otherNum, int x) {
		this.otherNum = otherNum;
		switch (otherNum) {
		case 3:
			// Each overlay is given the current process so it can come back through otherBack.
			other = new Pay(this, process);
			break;
		case 4:
			other = new Help(this, process);
			break;
		case 10:
			other = new GameShop(this, process);
			break;
		case 21:
			other = new GameCollect(this, process);
			break;
		}
	}

	/**
	 * 关掉盖着的界面，回到进程 whosint：就是下面留着的那个时接着用它。
	 */
	public void otherBack(int otherNum, int whosint) {
		// other must be non-null here. When whosint equals the current process, the existing
		// screen is reused with its state intact; otherwise it is rebuilt through process_set.
		other.free();
		other = null;
		if (whosint != process) {
			process_set(whosint);
		}
	}

	/** 道具数量已由调用者改好，这里存商店部分 */
	public void propsUpdate_send(String s) {
		DDeBug.pl("propsUpdate_send " + s);
		// The caller has already changed the item counts; this only queues the shop data and
		// starts the save.
		saveData.saveShopData(0, 0, 0);
		saveData.start();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.save();
		// The canvas is scaled so every screen draws in 1280 x 720 design coordinates; restore
		// undoes the scale afterwards.
		canvas.scale(MainMIDlet.scaleX, MainMIDlet.scaleY);
		Graphics g = new Graphics(canvas);
		if (other != null) {
			other.draw(g);
		} else {
			screen.draw(g);
			if (isTeach) {
				teach.draw(g);
			}
		}
		canvas.restore();
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		// Touches go first to the overlay, then to the teach hint, then to the screen.
		// keyDown(MotionEvent) is not part of Father, so it is looked up by reflection on the
		// target's runtime class. A target without that public method causes
		// NoSuchMethodException, which is wrapped in a RuntimeException. An exception thrown by
		// the handler itself is unwrapped to its cause.
		Object target = other != null ? other : isTeach ? teach : screen;
		try {
			target.getClass().getMethod("keyDown", MotionEvent.class).invoke(target, e);
		} catch (InvocationTargetException ex) {
			throw new RuntimeException(ex.getCause());
		} catch (Exception ex) {
			throw new RuntimeException(ex);
		}
		// The event is always consumed, so the view keeps receiving the later events of the same
		// gesture.
		return true;
	}

	/** 返回键 */
	public void keyDown(int keyCode) {
		(other != null ? other : screen).keyDown(keyCode);
	}

	public void drawLoadWord(Graphics g) {
		// Paints the whole design area black, then centres the loading text slightly above the
		// middle.
		Tools.fillRect(g, 0, 0, MainMIDlet.WIDTH, MainMIDlet.HEIGHT, 0);
		Tools.drawString(g, "加载中...", MainMIDlet.WIDTH / 2, MainMIDlet.HEIGHT / 2 - 20, 0xffffff, 35, false, 0, 1);
	}

	public static void playClickSound() {
		gameSound.play(GameAudio.SOUND_ANNIU, false);
	}

	public static void playMusic(int index, boolean loop, float volume) {
		gameMusic.setVolume(volume);
		gameMusic.play(index, loop);
	}
}
