#!/system/bin/sh
# 自动挂机: taps the game's 1280x720 screen while the game's process ($1) lives,
# then tells the app that it has ended.
while [ -d "/proc/$1" ]; do
	input tap 1100 600
	sleep 2
done
echo "lua 1"
