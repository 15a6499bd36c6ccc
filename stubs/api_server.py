#!/usr/bin/env python3
"""Stand-in for the app's API server (API.hostName), which is not in this repository and
can't be reached from here. It serves the same three kinds of request from files in DATA_DIR:

  <base>api/cache/get_table.php?table=T&modified=M   rows of T.json changed after M, oldest first
  <base>api/gallery/get_slide_show_items.php          [the list of names in slide_show.json]
  <base>content/images/<dir>/<file>                   the file DATA_DIR/images/<dir>/<file>

Usage: python3 stubs/api_server.py PORT [DATA_DIR]. Port 0 takes a free port; the port it
listens on is printed on the first line. It serves 127.0.0.1 only and logs each request.
"""
import json
import os
import re
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

DATA = sys.argv[2] if len(sys.argv) > 2 else os.path.join(os.path.dirname(os.path.abspath(__file__)), "data")


class Handler(BaseHTTPRequestHandler):
    def send(self, body, content_type="application/json; charset=utf-8", status=200):
        self.send_response(status)
        self.send_header("Content-Type", content_type)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def do_GET(self):
        url = urlsplit(self.path)
        query = parse_qs(url.query)
        image = re.search(r"/content/images/([\w-]+)/([\w.-]+)$", url.path)
        if url.path.endswith("/api/cache/get_table.php"):
            path = os.path.join(DATA, re.sub(r"\W", "", query.get("table", [""])[0]) + ".json")
            if not os.path.isfile(path):
                return self.send_error(404)
            with open(path, encoding="utf-8") as f:
                text = f.read()
            try:
                rows = json.loads(text)
            except ValueError:
                # a broken data file goes out as it is, as a broken backend would send it
                return self.send(text.encode("utf-8"))
            since = query.get("modified", [""])[0]
            rows = sorted((r for r in rows if r["modified"] > since), key=lambda r: r["modified"])
            self.send(json.dumps(rows, ensure_ascii=False).encode("utf-8"))
        elif url.path.endswith("/api/gallery/get_slide_show_items.php"):
            with open(os.path.join(DATA, "slide_show.json"), encoding="utf-8") as f:
                self.send(json.dumps([json.load(f)]).encode("utf-8"))
        elif image and os.path.isfile(os.path.join(DATA, "images", image[1], image[2])):
            with open(os.path.join(DATA, "images", image[1], image[2]), "rb") as f:
                self.send(f.read(), "image/png")
        else:
            self.send_error(404)


if __name__ == "__main__":
    server = ThreadingHTTPServer(("127.0.0.1", int(sys.argv[1])), Handler)
    print(server.server_address[1], flush=True)
    server.serve_forever()
