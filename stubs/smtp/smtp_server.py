#!/usr/bin/env python3
"""Stand-in for the mail servers the app and its Parse backend send to (survey mails, password
resets): a tiny SMTP receiver on 127.0.0.1:$SMTP_PORT (default 2525). It accepts AUTH PLAIN and
LOGIN with any credentials and stores each mail, as received, in $MAIL_DIR (default ./mail/)."""
import asyncio
import itertools
import os
import time

PORT = int(os.environ.get("SMTP_PORT", "2525"))
MAIL_DIR = os.environ.get("MAIL_DIR") or os.path.join(os.path.dirname(os.path.abspath(__file__)), "mail")
serial = itertools.count(1)


def store(sender, rcpts, data):
    os.makedirs(MAIL_DIR, exist_ok=True)
    name = os.path.join(MAIL_DIR, "%d-%d-%d.eml" % (time.time() * 1000, os.getpid(), next(serial)))
    head = "X-Envelope-From: %s\r\nX-Envelope-To: %s\r\n" % (sender, ", ".join(rcpts))
    with open(name + ".tmp", "wb") as f:
        f.write(head.encode() + data)
    os.replace(name + ".tmp", name)  # the .eml appears only once complete
    return os.path.basename(name)


def address(arg):  # "FROM:<a@b> SIZE=10" -> "a@b"
    return arg.partition(":")[2].strip().split(" ")[0].strip("<>")


async def session(reader, writer):
    async def say(line):
        writer.write((line + "\r\n").encode())
        await writer.drain()

    async def ask(prompt):
        await say(prompt)
        return await reader.readline()

    sender, rcpts = "", []
    await say("220 localhost ESMTP stand-in")
    while line := await reader.readline():
        cmd, _, arg = line.decode("utf-8", "replace").strip().partition(" ")
        cmd, words = cmd.upper(), arg.split()
        if cmd == "EHLO":
            await say("250-localhost\r\n250-AUTH LOGIN PLAIN\r\n250-8BITMIME\r\n250 SIZE 52428800")
        elif cmd == "HELO":
            await say("250 localhost")
        elif cmd == "AUTH" and words and words[0].upper() in ("PLAIN", "LOGIN"):
            if len(words) == 1:  # the credentials were not sent with the command: ask for them
                await ask("334 " if words[0].upper() == "PLAIN" else "334 VXNlcm5hbWU6")
            if words[0].upper() == "LOGIN":
                await ask("334 UGFzc3dvcmQ6")
            await say("235 2.7.0 authentication successful")  # any credentials are accepted
        elif cmd == "AUTH":
            await say("504 mechanism not supported")
        elif cmd == "MAIL":
            sender, rcpts = address(arg), []
            await say("250 OK")
        elif cmd == "RCPT":
            rcpts.append(address(arg))
            await say("250 OK")
        elif cmd == "DATA" and not rcpts:
            await say("503 need RCPT first")
        elif cmd == "DATA":
            lines = []
            part = await ask("354 end with <CRLF>.<CRLF>")
            while part and part.rstrip(b"\r\n") != b".":
                lines.append(part[1:] if part.startswith(b"..") else part)  # undo dot-stuffing
                part = await reader.readline()
            await say("250 OK stored " + store(sender, rcpts, b"".join(lines)))
            sender, rcpts = "", []
        elif cmd in ("RSET", "NOOP"):
            sender, rcpts = ("", []) if cmd == "RSET" else (sender, rcpts)
            await say("250 OK")
        elif cmd == "QUIT":
            await say("221 bye")
            break
        else:
            await say("502 command not implemented")
    writer.close()


async def main():
    server = await asyncio.start_server(session, "127.0.0.1", PORT)
    print("SMTP receiver on 127.0.0.1:%d, mail in %s" % (PORT, MAIL_DIR), flush=True)
    await server.serve_forever()


if __name__ == "__main__":
    asyncio.run(main())
