package com.lanvezo;

public final class R {
	public static final class drawable {
		public static final int icon=0x7f02006d;
		public static final int mf_splash=0x7f020077;
	};
	public static final class id {
		public static final int button1=0x7f070010;
		public static final int editText1=0x7f070037;
		public static final int game_gl_surfaceview=0x7f070036;
		public static final int imageview1=0x7f070049;
		
    };
	public static final class layout {
		public static final int game_demo=0x7f030016;
		public static final int mf_splash_screen=0x7f03001d;
	};
	public static final class string {
		public static final int app_name=0x7f050000;	
		public static final int ime_ok_text=0x7f050001;	
	};
}
