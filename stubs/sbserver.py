#!/usr/bin/env python3
"""Stand-in for the maker's update and statistics servers, reached through the proxy setting
(-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT).

Usage: sbserver.py PORT UPDATE_FILE
GET .../update/sdxl_fz.txt serves UPDATE_FILE (404 while it is missing).
POST .../api/ClientUserVisit.ashx takes the form field "info", a JSON list of device records;
it answers 1 and logs them when every record holds the eight DeviceInfo names, else 0.
"""
import json
import sys
from http.server import BaseHTTPRequestHandler, HTTPServer
from urllib.parse import parse_qs, urlsplit

FIELDS = {"DeviceModel", "SystemVersion", "DevcieLanguage", "IMEI", "SoftVersion", "SoftName", "UseTime",
          "ChannelNo"}


class Handler(BaseHTTPRequestHandler):
    def answer(self, code, body):
        self.send_response(code)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def do_GET(self):
        if not urlsplit(self.path).path.endswith("/update/sdxl_fz.txt"):
            return self.answer(404, b"")
        try:
            with open(sys.argv[2], "rb") as f:
                self.answer(200, f.read())
        except OSError:
            self.answer(404, b"")

    def do_POST(self):
        if not urlsplit(self.path).path.endswith("/api/ClientUserVisit.ashx"):
            return self.answer(404, b"")
        form = parse_qs(self.rfile.read(int(self.headers.get("Content-Length", 0))).decode("utf-8"))
        try:
            records = json.loads(form["info"][0])
            ok = isinstance(records, list) and records and all(
                isinstance(r, dict) and FIELDS <= r.keys() for r in records)
        except (KeyError, ValueError):
            ok = False
        if ok:
            for record in records:
                print("visit:", json.dumps(record, ensure_ascii=False), flush=True)
        self.answer(200, b"1" if ok else b"0")


if __name__ == "__main__":
    HTTPServer(("127.0.0.1", int(sys.argv[1])), Handler).serve_forever()
