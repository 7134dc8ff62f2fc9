public final class Actor extends Entity {

    public static ActorType[] maps;
    public int health;
    public int columnIndex;
    public int posX;
    public int posY;
    private int frame;
    public int facing = Actor.constants9[4];
    public int state;
    public int homeX;
    public int groundY;
    public int barWidth;
    public int barOffset;
    public short kind;
    public boolean facingLeft;
    public boolean blocked;
    public boolean jumpPressed;
    public boolean airborne;
    public boolean attackable;
    public int typeId;
    public int strength;
    public short power;
    public short altPower;
    public boolean allied;
    private long lastBlinkTime = 0L;
    private byte animFrame2;
    private int frameCounter;
    private static int[] constants9;

    public final void draw(GameGraphics graphics) {
        if (this.isOffScreen()) {
            int drawY = this.posY;
            if (this.typeId == constants9[148] || this.typeId == constants9[149] || this.typeId == constants9[150] || this.typeId == constants9[151]) {
                this.animFrame2 = (byte) (this.animFrame2 + constants9[4]);
                if (this.animFrame2 > (Game.bobOffsets.length - constants9[4])) {
                    this.animFrame2 = (byte) constants9[1];
                }
            }
            if (this.animFrame2 > constants9[54]) {
                drawY += Game.bobOffsets[this.animFrame2];
            }
            ActorType spriteType = maps[this.typeId];
            if (!this.allied) {
                if (this.barWidth == 0) {
                    this.barWidth = GameGraphics.getImageWidth(spriteType.images[constants9[1]]);
                }
                if (this.barOffset == 0) {
                    this.barOffset = GameGraphics.getImageHeight(spriteType.images[constants9[1]]);
                }
            } else {
                this.barWidth = constants9[41];
                this.barOffset = constants9[41];
            }
            this.renderOverlay(graphics, this.posX, drawY, constants9[1]);
            try {
                int flip = this.facing > 0 ? constants9[1] : constants9[5];
                if (this.typeId == constants9[152]) {
                    flip = constants9[1];
                }
                if ((this.typeId == constants9[63] || this.typeId == constants9[64]) && this.state == constants9[4]) {
                    // The sprite is cut shorter in steps as time passes since lastBlinkTime
                    long currentTimeMillis = System.currentTimeMillis();
                    if (currentTimeMillis - this.lastBlinkTime < 400L) {
                        graphics.drawRegion(spriteType.images[this.frame], constants9[1], constants9[1], GameGraphics.getImageWidth(spriteType.images[this.frame]), GameGraphics.getImageHeight(spriteType.images[this.frame]), flip, this.posX, drawY, GameConfig.spawnRow);
                    } else if (currentTimeMillis - this.lastBlinkTime < 800L) {
                        graphics.drawRegion(spriteType.images[this.frame], constants9[1], constants9[1], GameGraphics.getImageWidth(spriteType.images[this.frame]), constants9[3] * GameGraphics.getImageHeight(spriteType.images[this.frame]) / constants9[6], flip, this.posX, drawY, GameConfig.spawnRow);
                    } else if (currentTimeMillis - this.lastBlinkTime < 1200L) {
                        graphics.drawRegion(spriteType.images[this.frame], constants9[1], constants9[1], GameGraphics.getImageWidth(spriteType.images[this.frame]), GameGraphics.getImageHeight(spriteType.images[this.frame]) / constants9[3], flip, this.posX, drawY, GameConfig.spawnRow);
                    }
                    if (GameLoop.frameCounter % constants9[8] < constants9[5]) {
                        Effects.drawRegion(graphics, constants9[153], this.posX, drawY, constants9[1], GameConfig.spawnRow);
                    } else if (GameLoop.frameCounter % constants9[8] < constants9[2]) {
                        Effects.drawRegion(graphics, constants9[154], this.posX, drawY, constants9[1], GameConfig.spawnRow);
                    } else if (GameLoop.frameCounter % constants9[8] < constants9[7]) {
                        Effects.drawRegion(graphics, constants9[155], this.posX, drawY, constants9[1], GameConfig.spawnRow);
                    }
                } else if (this.allied) {
                    if (this.getType().rooms != null) {
                        if (this.typeId < constants9[147]) {
                            SpriteFrame layout = this.getType().rooms[this.frame];
                            for (int idx = constants9[1]; idx < layout.xs.length; ++idx) {
                                ActorType type = this.getType();
                                byte layer = layout.widths[idx];
                                SpriteRect rect = type.layers[layer];
                                if (this.facing > 0) {
                                    graphics.drawRegion(this.getType().images[constants9[1]], rect.left, rect.top, rect.right, rect.bottom, constants9[1], this.posX + layout.xs[idx], drawY + layout.ys[idx] - constants9[4], constants9[21]);
                                    continue;
                                }
                                graphics.drawRegion(this.getType().images[constants9[1]], rect.left, rect.top, rect.right, rect.bottom, constants9[5], this.posX - layout.xs[idx], drawY + layout.ys[idx] - constants9[4], constants9[25]);
                            }
                        } else {
                            GameGraphics graphicsCopy = graphics;
                            Actor self = this;


                            try {
                                if (GameLoop.frameCounter % constants9[5] == 0 && self.state != constants9[3]) {
                                    self.frameCounter = self.frameCounter + constants9[4];
                                    if (self.frameCounter > self.getType().tileData.length - constants9[4]) {
                                        self.frameCounter = constants9[1];
                                    }
                                    self.frame = self.getType().tileData[self.frameCounter];
                                }

                                SpriteFrame tileFrame = self.getType().rooms[self.frame];

                                for (int idx = constants9[1]; idx < tileFrame.xs.length; ++idx) {
                                    if (tileFrame.pixels[idx] != 0) {
                                        ActorType type = self.getType();
                                        byte layer = tileFrame.widths[idx];
                                        SpriteRect rect = type.layers[layer];
                                        int srcX = rect.left;
                                        int srcY = rect.top;
                                        int srcWidth = rect.right;
                                        int srcHeight = rect.bottom;
                                        int offsetX = tileFrame.xs[idx];
                                        short offsetY = tileFrame.ys[idx];
                                        // Clamp the source region to the image bounds
                                        if (srcX > self.getType().images[constants9[1]].getWidth()) {
                                            srcX = constants9[1];
                                        }

                                        if (srcY > self.getType().images[constants9[1]].getHeight()) {
                                            srcY = constants9[1];
                                        }

                                        if (srcX + srcWidth > self.getType().images[constants9[1]].getWidth()) {
                                            srcWidth = self.getType().images[constants9[1]].getWidth() - srcX;
                                        }

                                        if (srcY + srcHeight > self.getType().images[constants9[1]].getHeight()) {
                                            srcHeight = self.getType().images[constants9[1]].getHeight() - srcY;
                                        }

                                        int transform = tileFrame.heights[idx] == constants9[4] ? constants9[5] : constants9[1];
                                        if (self.facing == constants9[4]) {
                                            if (transform == constants9[5]) {
                                                transform = constants9[1];
                                                offsetX += srcWidth;
                                            } else {
                                                transform = constants9[5];
                                                offsetX = -(offsetX + srcWidth);
                                            }
                                        }

                                        graphicsCopy.drawRegion(self.getType().images[constants9[1]], srcX, srcY, srcWidth, srcHeight, transform, self.posX + offsetX, self.posY + offsetY, constants9[1]);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                System.err.println(new StringBuilder(StringDecoder.decryptString("")).append(self.typeId).toString());
                            }

                            this.drawTiles(graphics);
                        }
                    }
                } else if (this.typeId == constants9[55] && this.state != constants9[8]) {
                    graphics.drawRegion(spriteType.images[this.frame], constants9[1], constants9[1], GameGraphics.getImageWidth(spriteType.images[this.frame]), GameGraphics.getImageHeight(spriteType.images[this.frame]), flip, this.posX, drawY, GameConfig.spawnRow);
                } else {
                    graphics.drawRegion(spriteType.images[this.frame], constants9[1], constants9[1], GameGraphics.getImageWidth(spriteType.images[this.frame]), GameGraphics.getImageHeight(spriteType.images[this.frame]), flip, this.posX, drawY, GameConfig.spawnRow);
                }
                this.render(graphics, this.posX, drawY, constants9[1]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            int barY = drawY;
            int maxHp;
            int percent;
            int width;
            int barHeight;
            int fillWidth;
            // Health bar is shown only for the current target
            if (Game.getInstance().target != null && Game.getInstance().target.equals(this) && this.state != constants9[4]) {
                if (this.allied) {
                    if ((maxHp = this.columnIndex) < this.health) {
                        maxHp = this.health;
                    }

                    percent = (int) ((long) this.health * 100L / maxHp);
                    width = this.barWidth;
                    barHeight = constants9[2];
                    if (this.power == constants9[4] || this.power == constants9[5] || this.power == constants9[3] || this.allied) {
                        barHeight = constants9[7];
                        width += width / constants9[5];
                    }

                    width += 2;
                    if ((fillWidth = width * percent / constants9[60]) < constants9[5]) {
                        fillWidth = constants9[5];
                    }

                    if (this.typeId == constants9[109] || this.typeId == constants9[115]) {
                        barY = drawY - constants9[21];
                    }

                    if (this.typeId != constants9[94] && this.typeId != constants9[121]) {
                        graphics.setColor(constants9[156]);
                        graphics.fillRect(this.posX - width / constants9[5] - constants9[4], barY - this.barOffset - constants9[13], width, barHeight);
                        graphics.setColor(this.spriteForDirection());
                        graphics.fillRect(this.posX - width / constants9[5] - constants9[4], barY - this.barOffset - constants9[13], fillWidth, barHeight);
                        graphics.setColor(constants9[1]);
                        graphics.drawRect(this.posX - width / constants9[5] - constants9[4], barY - this.barOffset - constants9[13], width, barHeight);
                    } else {
                        Effects.drawRegion(graphics, constants9[157], this.posX, barY - this.barOffset, constants9[1], constants9[34]);
                    }
                } else {
                    if ((maxHp = this.columnIndex) < this.health) {
                        maxHp = this.health;
                    }

                    percent = (int) ((long) this.health * 100L / maxHp);
                    width = this.barWidth;
                    if (this.typeId > constants9[93]) {
                        width = this.barWidth / constants9[5];
                    }

                    barHeight = constants9[2];
                    if (this.power == constants9[4] || this.power == constants9[5] || this.power == constants9[3] || this.allied) {
                        barHeight = constants9[7];
                        width += width / constants9[5];
                    }

                    width += 2;
                    if ((fillWidth = width * percent / constants9[60]) < constants9[5]) {
                        fillWidth = constants9[5];
                    }

                    if (this.typeId == constants9[109] || this.typeId == constants9[115]) {
                        barY = drawY - constants9[21];
                    }

                    if (this.typeId != constants9[94] && this.typeId != constants9[121]) {
                        graphics.setColor(constants9[156]);
                        graphics.fillRect(this.posX - width / constants9[5] - constants9[4], barY - this.barOffset - constants9[13], width, barHeight);
                        graphics.setColor(this.spriteForDirection());
                        graphics.fillRect(this.posX - width / constants9[5] - constants9[4], barY - this.barOffset - constants9[13], fillWidth, barHeight);
                        graphics.setColor(constants9[1]);
                        graphics.drawRect(this.posX - width / constants9[5] - constants9[4], barY - this.barOffset - constants9[13], width, barHeight);
                    } else {
                        Effects.drawRegion(graphics, constants9[157], this.posX, barY - this.barOffset, constants9[1], constants9[34]);
                    }
                }

                if (this.power > 0) {
                    if (this.power == constants9[4]) {
                        BitmapFont.defaultFont.drawGlyphsShadowed(graphics, TextTable.rankNames[this.power], this.posX, barY - this.barOffset - constants9[27], constants9[5], BitmapFont.shadowColor);
                    } else if (this.power == constants9[5]) {
                        BitmapFont.defaultFont.drawGlyphsShadowed(graphics, TextTable.rankNames[this.power], this.posX, barY - this.barOffset - constants9[27], constants9[5], BitmapFont.shadowColor);
                    } else if (this.power == constants9[3]) {
                        BitmapFont.accentFont.drawGlyphsShadowed(graphics, TextTable.rankNames[this.power], this.posX, barY - this.barOffset - constants9[27], constants9[5], BitmapFont.shadowColor);
                    }

                    if (this.facingLeft) {
                        Effects.drawRegion(graphics, constants9[158], this.posX, barY - this.barOffset - constants9[29], constants9[1], constants9[34]);
                    }
                } else if (this.facingLeft) {
                    Effects.drawRegion(graphics, constants9[158], this.posX, barY - this.barOffset - constants9[16], constants9[1], constants9[34]);
                }
            } else if (this.power > 0) {
                if (this.power == constants9[4]) {
                    BitmapFont.defaultFont.drawGlyphsShadowed(graphics, TextTable.rankNames[this.power], this.posX, drawY - this.barOffset - constants9[21], constants9[5], BitmapFont.shadowColor);
                } else if (this.power == constants9[5]) {
                    BitmapFont.defaultFont.drawGlyphsShadowed(graphics, TextTable.rankNames[this.power], this.posX, drawY - this.barOffset - constants9[21], constants9[5], BitmapFont.shadowColor);
                } else if (this.power == constants9[3]) {
                    BitmapFont.accentFont.drawGlyphsShadowed(graphics, TextTable.rankNames[this.power], this.posX, drawY - this.barOffset - constants9[21], constants9[5], BitmapFont.shadowColor);
                }

                if (this.facingLeft) {
                    Effects.drawRegion(graphics, constants9[158], this.posX, drawY - this.barOffset - constants9[23], constants9[1], constants9[34]);
                }
            } else if (this.facingLeft) {
                Effects.drawRegion(graphics, constants9[158], this.posX, drawY - this.barOffset - constants9[6], constants9[1], constants9[34]);
            }

            if (this.blocked) {
                if (GameLoop.frameCounter % constants9[5] == 0) {
                    Effects.drawRegion(graphics, constants9[159], this.posX, drawY - this.barOffset / constants9[5], constants9[1], constants9[3]);
                } else {
                    Effects.drawRegion(graphics, constants9[160], this.posX, drawY - this.barOffset / constants9[5], constants9[1], constants9[3]);
                }
            }

            if (this.airborne) {
                Effects.drawRegion(graphics, constants9[161], this.posX, drawY, constants9[1], constants9[34]);
            }

            if (this.attackable) {
                if ((percent = GameLoop.frameCounter % constants9[7]) != 0 && percent != constants9[4]) {
                    if (percent != constants9[5] && percent != constants9[3]) {
                        if (percent == constants9[2] || percent == constants9[6]) {
                            Effects.drawRegion(graphics, constants9[162], this.posX, drawY - this.barOffset - constants9[6], constants9[1], constants9[3]);
                        }
                    } else {
                        Effects.drawRegion(graphics, constants9[163], this.posX, drawY - this.barOffset - constants9[6], constants9[1], constants9[3]);
                    }
                } else {
                    Effects.drawRegion(graphics, constants9[164], this.posX, drawY - this.barOffset - constants9[6], constants9[1], constants9[3]);
                }
            }

            if (this.jumpPressed) {
                if ((percent = GameLoop.frameCounter % constants9[17]) == 0) {
                    Effects.drawRegion(graphics, constants9[165], this.posX - this.barWidth / constants9[5], drawY - this.barOffset + this.barOffset / constants9[2], constants9[1], constants9[3]);
                } else if (percent == constants9[4]) {
                    Effects.drawRegion(graphics, constants9[166], this.posX - this.barWidth / constants9[5], drawY - this.barOffset + this.barOffset / constants9[2], constants9[1], constants9[3]);
                } else if (percent == constants9[5]) {
                    Effects.drawRegion(graphics, constants9[167], this.posX - this.barWidth / constants9[5], drawY - this.barOffset + this.barOffset / constants9[2], constants9[1], constants9[3]);
                } else if (percent == constants9[3]) {
                    Effects.drawRegion(graphics, constants9[168], this.posX - this.barWidth / constants9[5], drawY - this.barOffset + this.barOffset / constants9[2], constants9[1], constants9[3]);
                } else if (percent == constants9[2]) {
                    Effects.drawRegion(graphics, constants9[165], this.posX + this.barWidth / constants9[5], drawY - this.barOffset, constants9[1], constants9[3]);
                } else if (percent == constants9[6]) {
                    Effects.drawRegion(graphics, constants9[166], this.posX + this.barWidth / constants9[5], drawY - this.barOffset, constants9[1], constants9[3]);
                } else if (percent == constants9[7]) {
                    Effects.drawRegion(graphics, constants9[167], this.posX + this.barWidth / constants9[5], drawY - this.barOffset, constants9[1], constants9[3]);
                } else if (percent == constants9[9]) {
                    Effects.drawRegion(graphics, constants9[168], this.posX + this.barWidth / constants9[5], drawY - this.barOffset, constants9[1], constants9[3]);
                } else if (percent == constants9[8]) {
                    Effects.drawRegion(graphics, constants9[165], this.posX - this.barWidth / constants9[5], drawY, constants9[1], constants9[3]);
                } else if (percent == constants9[10]) {
                    Effects.drawRegion(graphics, constants9[166], this.posX - this.barWidth / constants9[5], drawY, constants9[1], constants9[3]);
                } else if (percent == constants9[11]) {
                    Effects.drawRegion(graphics, constants9[167], this.posX - this.barWidth / constants9[5], drawY, constants9[1], constants9[3]);
                } else if (percent == constants9[12]) {
                    Effects.drawRegion(graphics, constants9[168], this.posX - this.barWidth / constants9[5], drawY, constants9[1], constants9[3]);
                } else if (percent == constants9[13]) {
                    Effects.drawRegion(graphics, constants9[165], this.posX + this.barWidth / constants9[5], drawY - this.barOffset / constants9[2], constants9[1], constants9[3]);
                } else if (percent == constants9[14]) {
                    Effects.drawRegion(graphics, constants9[166], this.posX + this.barWidth / constants9[5], drawY - this.barOffset / constants9[2], constants9[1], constants9[3]);
                } else if (percent == constants9[15]) {
                    Effects.drawRegion(graphics, constants9[167], this.posX + this.barWidth / constants9[5], drawY - this.barOffset / constants9[2], constants9[1], constants9[3]);
                } else if (percent == constants9[16]) {
                    Effects.drawRegion(graphics, constants9[168], this.posX + this.barWidth / constants9[5], drawY - this.barOffset / constants9[2], constants9[1], constants9[3]);
                }
            }
        }

    }
}
