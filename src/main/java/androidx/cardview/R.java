package androidx.cardview;

public final class R {

	private R() {}

	public static final class attr {

		public static final int cardBackgroundColor = 0x7f040084;

		public static final int cardCornerRadius = 0x7f040085;

		public static final int cardElevation = 0x7f040086;

		public static final int cardMaxElevation = 0x7f040088;

		public static final int cardPreventCornerOverlap = 0x7f040089;

		public static final int cardUseCompatPadding = 0x7f04008a;

		public static final int cardViewStyle = 0x7f04008b;

		public static final int contentPadding = 0x7f0400da;

		public static final int contentPaddingBottom = 0x7f0400db;

		public static final int contentPaddingLeft = 0x7f0400dc;

		public static final int contentPaddingRight = 0x7f0400dd;

		public static final int contentPaddingTop = 0x7f0400de;

		private attr() {}
	}

	public static final class color {

		public static final int cardview_dark_background = 0x7f0600c6;

		public static final int cardview_light_background = 0x7f0600c7;

		public static final int cardview_shadow_end_color = 0x7f0600c8;

		public static final int cardview_shadow_start_color = 0x7f0600c9;

		private color() {}
	}

	public static final class dimen {

		public static final int cardview_compat_inset_shadow = 0x7f070066;

		public static final int cardview_default_elevation = 0x7f070067;

		public static final int cardview_default_radius = 0x7f070068;

		private dimen() {}
	}

	public static final class style {

		public static final int Base_CardView = 0x7f10001d;

		public static final int CardView = 0x7f100106;

		public static final int CardView_Dark = 0x7f100107;

		public static final int CardView_Light = 0x7f100108;

		private style() {}
	}

	public static final class styleable {

		public static final int[] CardView;

		public static final int CardView_android_minHeight = 0x00000001;

		public static final int CardView_android_minWidth = 0x00000000;

		public static final int CardView_cardBackgroundColor = 0x00000002;

		public static final int CardView_cardCornerRadius = 0x00000003;

		public static final int CardView_cardElevation = 0x00000004;

		public static final int CardView_cardMaxElevation = 0x00000005;

		public static final int CardView_cardPreventCornerOverlap = 0x00000006;

		public static final int CardView_cardUseCompatPadding = 0x00000007;

		public static final int CardView_contentPadding = 0x00000008;

		public static final int CardView_contentPaddingBottom = 0x00000009;

		public static final int CardView_contentPaddingLeft = 0x0000000a;

		public static final int CardView_contentPaddingRight = 0x0000000b;

		public static final int CardView_contentPaddingTop = 0x0000000c;

		private styleable() {}

		static {
			int[] cardViewAttrs = new int[13];
			cardViewAttrs[0x0000] = 0x0101013f;
			cardViewAttrs[0x0001] = 0x01010140;
			cardViewAttrs[0x0002] = 0x7f040084;
			cardViewAttrs[0x0003] = 0x7f040085;
			cardViewAttrs[0x0004] = 0x7f040086;
			cardViewAttrs[0x0005] = 0x7f040088;
			cardViewAttrs[0x0006] = 0x7f040089;
			cardViewAttrs[0x0007] = 0x7f04008a;
			cardViewAttrs[0x0008] = 0x7f0400da;
			cardViewAttrs[0x0009] = 0x7f0400db;
			cardViewAttrs[0x000a] = 0x7f0400dc;
			cardViewAttrs[0x000b] = 0x7f0400dd;
			cardViewAttrs[0x000c] = 0x7f0400de;
			CardView = cardViewAttrs;
		}
	}
}
