public final class Actor extends Entity {
  public static ActorType[] maps;

  private void drawTiles(GameGraphics bufferG) {
    try {

			Frame f=this.getType().rooms[this.frame];
			for ( int i=constants9[1]; i<f.xs.length; i++ ) {
				if ( f.pixels[i]!=0 ) continue;
				Rect b=this.getType().layers[f.widths[i]];
				int x1=b.left;
				int y1=b.top;
				
				int x2=b.right;
				int y2=b.bottom;
				
				int transX=f.xs[i];
				int transY=f.ys[i];
				// Keep the source region inside the sheet image
				if ( x1>this.getType().images[constants9[1]].getWidth() ) x1=constants9[1];
				if ( y1>this.getType().images[constants9[1]].getHeight() ) y1=constants9[1];
				
				if ( x1+x2>this.getType().images[constants9[1]].getWidth() ) x2=this.getType().images[constants9[1]].getWidth()-x1;
				if ( y1+y2>this.getType().images[constants9[1]].getHeight() ) y2=this.getType().images[constants9[1]].getHeight()-y1;
				
				int flipType = f.heights[i] == constants9[4] ? constants9[5] : constants9[1];
				// Mirror the tile when facing the other way
				if ( this.facing==constants9[4] ) {
					if ( flipType==constants9[5] ) {
						flipType=constants9[1];
						transX+=x2;
					}
					else {
						flipType=constants9[5];
						transX=-(transX+x2);
					}
				}
				
				bufferG.drawRegion ( this.getType().images[constants9[1]],x1,y1,x2,y2,flipType,this.posX+transX,this.posY+transY,constants9[1] );
			}
			
			
			
    }
    catch ( Exception e ) {
      e.printStackTrace();
      System.err.println(new StringBuilder(StringCrypt.decryptString("")).append(this.typeId).toString());
    }
  }

  public int health;
  public int columnIndex;


  public static Actor findActive ( int id ) {
    for ( int i = Game.actors.size()-constants9[4];i>=0;i-- ) {
      Actor o = ( Actor ) Game.actors.elementAt(i);
      if ( o!=null && o.altPower==id && (!o.allied) ) {
        return o;
      }
      
    }
    return null;
  }

  public int posX, posY;
  private int frame;
  public int facing = constants9[4];
  public int groundY;
  private int attacking;
  public int typeId;
  public short altPower;
  public boolean allied;
  
  private static int[] constants9;

  // Fills the constant table used throughout the class
  private static void initConstants() {
    constants9 = new int[175];
    constants9[0] = 0x4d ^ 0x78;
    constants9[1] = (0x44 ^ 0xd) & ~(0xe1 ^ 0xa8);
    constants9[2] = " ".length() << (" ".length() << " ".length());
    constants9[3] = "   ".length();
    constants9[4] = " ".length();
    constants9[5] = " ".length() << " ".length();
    constants9[6] = 0x20 ^ 0x25;
    constants9[7] = "   ".length() << " ".length();
    constants9[8] = " ".length() << "   ".length();
    constants9[9] = 0x6b ^ 0x6c;
    constants9[10] = 0xcf ^ 0xc6;
    constants9[11] = (1 ^ 4) << " ".length();
    constants9[12] = 0x46 ^ 0x4d;
    constants9[13] = "   ".length() << (" ".length() << " ".length());
    constants9[14] = 0x9a ^ 0x97;
    constants9[15] = (0x7f ^ 0x78) << " ".length();
    constants9[16] = 0x36 ^ 0x39;
    constants9[17] = " ".length() << (" ".length() << (" ".length() << " ".length()));
    constants9[18] = 0xd6 ^ 0xc7;
    constants9[19] = (0x5f ^ 0x56) << " ".length();
    constants9[20] = 0x42 ^ 0x51;
    constants9[21] = (0x89 ^ 0x8c) << (" ".length() << " ".length());
    constants9[22] = 0xb3 ^ 0xa6;
    constants9[23] = (0x8a ^ 0x81) << " ".length();
    constants9[24] = 0xd4 ^ 0xc3;
    constants9[25] = "   ".length() << "   ".length();
    constants9[26] = 0x6a ^ 0x73;
    constants9[27] = (0x33 ^ 0x3e) << " ".length();
    constants9[28] = 0x9a ^ 0x81;
    constants9[29] = (0x3d ^ 0x3a) << (" ".length() << " ".length());
    constants9[30] = 5 ^ 0x18;
    constants9[31] = (3 ^ 0xc) << " ".length();
    constants9[32] = 0x33 ^ 0x2c;
    constants9[33] = " ".length() << (0x1c ^ 0x19);
    constants9[34] = 0xba ^ 0x9b;
    constants9[35] = (0x88 ^ 0x99) << " ".length();
    constants9[36] = 0x4e ^ 0x6d;
    constants9[37] = (0x4c ^ 0x45) << (" ".length() << " ".length());
    constants9[38] = 0x1e ^ 0x3b;
    constants9[39] = (0x4a ^ 0x59) << " ".length();
    constants9[40] = 0x80 ^ 0xa7;
    constants9[41] = (0x3a ^ 0x3f) << "   ".length();
    constants9[42] = 0x66 ^ 0x4f;
    constants9[43] = (0xb5 ^ 0xa0) << " ".length();
    constants9[44] = 0x84 ^ 0xaf;
    constants9[45] = (0x3a ^ 0x31) << (" ".length() << " ".length());
    constants9[46] = 0xbe ^ 0x93;
    constants9[47] = (0x7f ^ 0x68) << " ".length();
    constants9[48] = 0x67 ^ 0x48;
    constants9[49] = "   ".length() << (" ".length() << (" ".length() << " ".length()));
    constants9[50] = 0x73 ^ 0x42;
    constants9[51] = (0x2f ^ 0x36) << " ".length();
    constants9[52] = 0x7c ^ 0x4f;
    constants9[53] = (0x7c ^ 0x71) << (" ".length() << " ".length());
    constants9[54] = -" ".length();
    constants9[55] = (0x23 ^ 0x36) << "   ".length();
    constants9[56] = 40 + 66 - 3 + 76;
    constants9[57] = 162 + 148 - 281 + 146;
    constants9[58] = 99 + 31 - 107 + 154;
    constants9[59] = (0x7c ^ 0x19) << " ".length();
    constants9[60] = (5 ^ 0x1c) << (" ".length() << " ".length());
    constants9[61] = (0x3e ^ 0x43) << (" ".length() << (" ".length() << " ".length()));
    constants9[62] = 632 + 199 - 523 + 567 << (" ".length() << " ".length());
    constants9[63] = (0x73 ^ 0x42) << " ".length();
    constants9[64] = 0x2f ^ 0x4c;
    constants9[65] = (0xb9 ^ 0xb0) << "   ".length();
    constants9[66] = 7 + 116 - 91 + 177;
    constants9[67] = (0x38 ^ 0x51) << " ".length();
    constants9[68] = (0x57 ^ 0x5c) << (" ".length() << (" ".length() << " ".length()));
    constants9[69] = (0x33 ^ 0x1e) << (" ".length() << " ".length());
    constants9[70] = 164 + 141 - 167 + 53;
    constants9[71] = (0xe0 ^ 0xb9) << " ".length();
    constants9[72] = 94 + 79 - 25 + 33;
    constants9[73] = 132 + 25 - -4 + 22;
    constants9[74] = 81 + 98 - 107 + 113;
    constants9[75] = (0x62 ^ 0x4d) << (" ".length() << " ".length());
    constants9[76] = "   ".length() << ("   ".length() << " ".length());
    constants9[77] = (0x7a ^ 0x1b) << " ".length();
    constants9[78] = 41 + 15 - -38 + 79;
    constants9[79] = (5 ^ 0x12) << "   ".length();
    constants9[80] = (0xcd ^ 0x98) << " ".length();
    constants9[81] = 129 + 38 - 31 + 59;
    constants9[82] = (0x7b ^ 0x4a) << (" ".length() << " ".length());
    constants9[83] = 43 + 193 - 98 + 59;
    constants9[84] = (0xd8 ^ 0x85) << " ".length();
    constants9[85] = 186 + 113 - 221 + 111;
    constants9[86] = (0x19 ^ 0x46) << " ".length();
    constants9[87] = 93 + 38 - 80 + 136;
    constants9[88] = 24 + 177 - 41 + 33;
    constants9[89] = (0x73 ^ 0x24) << " ".length();
    constants9[90] = -(0x9a ^ 0x9e);
    constants9[91] = 0xf0 ^ 0x95;
    constants9[92] = (0xca ^ 0x99) << " ".length();
    constants9[93] = 117 + 53 - 33 + 30;
    constants9[94] = (0xa ^ 0x4d) << " ".length();
    constants9[95] = (0x75 ^ 0x6e) << (" ".length() << " ".length());
    constants9[96] = (0x97 ^ 0xae) << " ".length();
    constants9[97] = 0x17 ^ 0x58;
    constants9[98] = 0x38 ^ 0x4b;
    constants9[99] = 0x39 ^ 0x68;
    constants9[100] = (0x25 ^ 0x38) << (" ".length() << " ".length());
    constants9[101] = (0x78 ^ 0x53) << " ".length();
    constants9[102] = (0x97 ^ 0x9c) << "   ".length();
    constants9[103] = 0x72 ^ 0x25;
    constants9[104] = (0x4f ^ 0xa) << " ".length();
    constants9[105] = 0x3d ^ 0x64;
    constants9[106] = (0x4f ^ 0x62) << " ".length();
    constants9[107] = 91 + 32 - -10 + 6;
    constants9[108] = 0x34 ^ 0x6f;
    constants9[109] = (0x3b ^ 0x18) << (" ".length() << " ".length());
    constants9[110] = 157 + 14 - 150 + 140;
    constants9[111] = 134 + 73 - 91 + 25;
    constants9[112] = (0x7b ^ 0x2a) << " ".length();
    constants9[113] = (0x10 ^ 0x19) << (" ".length() << (" ".length() << " ".length()));
    constants9[114] = 161 + 1 - 91 + 92;
    constants9[115] = (0x2b ^ 0x2e) << (0xa2 ^ 0xa7);
    constants9[116] = 0xbc ^ 0xc7;
    constants9[117] = (0xb5 ^ 0x9c) << (" ".length() << " ".length());
    constants9[118] = 24 + 116 - 7 + 32;
    constants9[119] = 0xbe ^ 0xc3;
    constants9[120] = (0x79 ^ 0x1a) << " ".length();
    constants9[121] = 120 + 117 - 220 + 126;
    constants9[122] = 11 + 177 - 26 + 37;
    constants9[123] = (0xb8 ^ 0xa1) << "   ".length();
    constants9[124] = 4 + 130 - 21 + 88;
    constants9[125] = 90 + 40 - 127 + 200;
    constants9[126] = 158 + 58 - 170 + 113;
    constants9[127] = (0xa2 ^ 0x85) << (" ".length() << " ".length());
    constants9[128] = (0x44 ^ 0x77) << (" ".length() << " ".length());
    constants9[129] = (0x79 ^ 0x7e) << (" ".length() << (" ".length() << " ".length()));
    constants9[130] = 0xdf ^ 0xb2;
    constants9[131] = (0x29 ^ 0x14) << " ".length();
    constants9[132] = (0xe ^ 0x1b) << (" ".length() << " ".length());
    constants9[133] = 0x65 ^ 0x36;
    constants9[134] = (0x82 ^ 0x9d) << (" ".length() << " ".length());
    constants9[135] = (0x15 ^ 2) << (" ".length() << " ".length());
    constants9[136] = 80 + 107 - 124 + 86;
    constants9[137] = 117 + 27 - 45 + 54;
    constants9[138] = (0x12 ^ 0x2d) << " ".length();
    constants9[139] = 6 ^ 0x7f;
    constants9[140] = (0x31 ^ 6) << " ".length();
    constants9[141] = (0xc9 ^ 0xc4) << "   ".length();
    constants9[142] = 142 + 121 - 136 + 42;
    constants9[143] = 77 + 103 - 121 + 112;
    constants9[144] = (4 ^ 0x2f) << (" ".length() << " ".length());
    constants9[145] = (0xc2 ^ 0x99) << " ".length();
    constants9[146] = -(0xc ^ 9);
    constants9[147] = (0xb ^ 0x30) << (" ".length() << " ".length());
    constants9[148] = 82 + 204 - 183 + 102;
    constants9[149] = (0xc7 ^ 0xa0) << " ".length();
    constants9[150] = 73 + 78 - 76 + 132;
    constants9[151] = (0xcf ^ 0xc2) << (" ".length() << (" ".length() << " ".length()));
    constants9[152] = 83 + 99 - -17 + 20;
    constants9[153] = 280 + 69 - -52 + 56;
    constants9[154] = 91 + 153 - 139 + 124 << " ".length();
    constants9[155] = 311 + 75 - 24 + 97;
    constants9[156] = 6459788 + 14093514 - 20019994 + 16243907;
    constants9[157] = 13 + 2 - -200 + 32 << (" ".length() << " ".length());
    constants9[158] = 73 + 0 - -118 + 56 << " ".length();
    constants9[159] = 158 + 177 - 260 + 466 << " ".length();
    constants9[160] = 59 + 47 - 46 + 211 << (" ".length() << " ".length());
    constants9[161] = 20 + 53 - 14 + 86 << " ".length();
    constants9[162] = (0xbd ^ 0xc0) << "   ".length();
    constants9[163] = 5 + 957 - 955 + 992;
    constants9[164] = 240 + 311 - 258 + 206 << " ".length();
    constants9[165] = 482 + 585 - 518 + 464;
    constants9[166] = 232 + 51 - -87 + 137 << " ".length();
    constants9[167] = 104 + 91 - -110 + 710;
    constants9[168] = 103 + 11 - 14 + 27 << "   ".length();
    constants9[169] = 86 + 229 - 276 + 216 << (" ".length() << (" ".length() << (" ".length() << " ".length())));
    constants9[170] = 9839 + 25816 - 31700 + 29068;
    constants9[171] = 807561 + 6802574 - 431981 + 265657;
    constants9[172] = 0xb0 ^ 0x8b;
    constants9[173] = 0x23 ^ 0x44;
    constants9[174] = 0xaf ^ 0xc6;
  }

}
